package com.talnevel.baselib.common.event;

/**
 * An EventBus event told apart by its code (e.g. 401 terminal bound, 402 shop and deal info stored).
 */
public class EventMessage {

    private final int code;

    public EventMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
