/*
 * Pairs an integer type with a byte array, and only the constructor sets them.
 */
package com.c.a.model;

public class DataPacket {
    private int type;
    private byte[] data;

    public DataPacket(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
