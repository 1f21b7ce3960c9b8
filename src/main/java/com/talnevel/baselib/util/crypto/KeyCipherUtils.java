/*
 * Decrypts an RSA-wrapped key with a private key; each call makes its own Cipher and shares no
 * state.
 */
package com.talnevel.baselib.util.crypto;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * Unwraps the per-response AES key: RSA/ECB/OAEPPadding with SHA-256 and MGF1-SHA-256.
 */
public final class KeyCipherUtils {

    private KeyCipherUtils() {
    }

    public static byte[] decryptKey(byte[] wrappedKey, PrivateKey privateKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        // Both the OAEP digest and the MGF1 digest are set to SHA-256. The sender must use the
        // same pair, or doFinal throws.
        cipher.init(Cipher.DECRYPT_MODE, privateKey, new OAEPParameterSpec("SHA-256", "MGF1",
                MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        return cipher.doFinal(wrappedKey);
    }
}
