package com.talnevel.dzgplus.global;

/**
 * What a screen that connects a terminal is opened for, passed as the "operate_type" extra.
 */
public final class OperateType {
    /** Connect the terminal to take a card payment. */
    public static final int TYPE_DEALING = 1;

    private OperateType() {
    }
}
