/*
 * Pairs a sub-index with the plaintext bytes for a MAC computation, and only the constructor sets
 * them.
 */
package com.c.a.model;

public class MacRequest {
    /**
     * 子索引
     */
    private int dataIndex;
    /**
     * 需要计算的明文
     */
    private byte[] macData;

    public MacRequest(int dataIndex, byte[] macData) {
        this.dataIndex = dataIndex;
        this.macData = macData;
    }
}
