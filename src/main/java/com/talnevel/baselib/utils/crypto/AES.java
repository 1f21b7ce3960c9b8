package com.talnevel.baselib.utils.crypto;

import com.talnevel.baselib.util.crypto.CipherUtils;
import com.talnevel.baselib.util.crypto.CodecUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * Strings kept encrypted on the device: AES (CipherUtils) of the UTF-8 text, stored as hex.
 */
public final class AES {

    private AES() {
    }

    public static String encryptString(String plain, byte[] key) {
        try {
            return CodecUtils.encode(CipherUtils.encrypt(plain.getBytes(StandardCharsets.UTF_8), key));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("can't encrypt", e);
        }
    }

    public static String decryptString(String hex, byte[] key) {
        return CipherUtils.decryptText(hex, key);
    }
}
