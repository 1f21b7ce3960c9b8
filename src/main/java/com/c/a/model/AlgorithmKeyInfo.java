/*
 * Pairs a key index with an EncryptionAlgorithm and exposes both only through getters.
 */
package com.c.a.model;

import com.c.a.common.CommonTypes.EncryptionAlgorithm;

public class AlgorithmKeyInfo {
    private int keyIndex;
    private EncryptionAlgorithm algorithm;

    public int getKeyIndex() {
        return keyIndex;
    }

    public EncryptionAlgorithm getAlgorithm() {
        return algorithm;
    }
}
