/*
 * Nests the Algorithm enum, which selects NONE, single DES or triple DES.
 */
package com.c.a.model;

public class CryptoConstants {
    public static enum Algorithm {
        NONE, /**
         * DES加密
         */
        DES, /**
         * TDES加密
         */
        TDES
    }
}
