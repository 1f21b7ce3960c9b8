/*
 * Encrypts and decrypts bytes with AES in CBC mode. encrypt draws a fresh IV for each call and
 * puts it in front of the ciphertext, and decrypt splits it off again. decryptText chains three
 * steps: CodecUtils.decode turns hex into bytes, decrypt recovers the plain bytes, and those are
 * read as UTF-8. The key must be a valid AES length (16, 24 or 32 bytes), or cipher.init throws;
 * KeyUtils.deriveKey yields 16.
 */
package com.talnevel.baselib.util.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding. The cipher data is the random 16-byte IV followed by the ciphertext.
 */
public final class CipherUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    /**
     * One generator is shared by all calls, so the same text under the same key gives a different
     * output each time.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private CipherUtils() {
    }

    public static byte[] encrypt(byte[] plain, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain);
        // PKCS5 always pads to the next full block. A 20-byte plain text becomes 32 bytes of body
        // and 48 bytes out, and an empty one becomes 16 bytes of body and 32 out.
        byte[] out = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return out;
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        // Valid output is at least 32 bytes (IV plus one block), so 16 bytes or fewer cannot hold
        // any ciphertext.
        if (data.length <= IV_LENGTH) {
            throw new GeneralSecurityException("cipher data too short: " + data.length);
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(Arrays.copyOfRange(data, 0, IV_LENGTH)));
        // A wrong key or altered data most often fails the padding check and throws, rather than
        // returning garbage.
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    /**
     * Decrypts hex text (CodecUtils) into a UTF-8 string.
     */
    public static String decryptText(String hexText, byte[] key) {
        try {
            return new String(decrypt(CodecUtils.decode(hexText), key), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            // Wraps the error as unchecked for AES.decryptString; bad hex from CodecUtils.decode
            // escapes as IllegalArgumentException.
            throw new IllegalStateException("can't decrypt text", e);
        }
    }
}
