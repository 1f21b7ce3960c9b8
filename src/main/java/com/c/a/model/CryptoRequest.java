/*
 * Bundles the inputs of one crypto operation: algorithm, encrypt-or-decrypt mode, key index and
 * data bytes, all assigned by the constructor.
 */
package com.c.a.model;

import com.c.a.common.CommonTypes.CryptoMode;
import com.c.a.model.CryptoConstants.Algorithm;

public class CryptoRequest {
    private Algorithm algorithm;
    private CryptoMode mode;
    private int keyIndex;
    private byte[] data;

    public CryptoRequest(Algorithm algorithm, CryptoMode mode,
                         int keyIndex, byte[] data) {
        this.algorithm = algorithm;
        this.mode = mode;
        this.keyIndex = keyIndex;
        this.data = data;
    }

    public CryptoMode getMode() {
        return mode;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    /**
     * Returns the same array the constructor stored, so a change made through one reference shows
     * through every other.
     */
    public byte[] getData() {
        return data;
    }
}
