package com.talnevel.device.terminal;

/**
 * A kind of card terminal, known by the name shown to the merchant.
 */
public final class TerminalType {
    private final String displayName;

    public TerminalType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
