/*
 * Pairs an enabled flag with a byte payload, and only the constructor sets them.
 */
package com.c.a.model;

public class ConfigData {
    private boolean enabled;
    private byte[] payload;

    public ConfigData(boolean enabled, byte[] payload) {
        this.enabled = enabled;
        this.payload = payload;
    }
}
