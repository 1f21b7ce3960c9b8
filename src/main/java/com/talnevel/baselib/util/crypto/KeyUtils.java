package com.talnevel.baselib.util.crypto;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

/**
 * Keys of the app: the RSA private key that ships with it (res/raw/response_key, a PKCS#8 key as
 * base64 text) and AES keys derived from a text (first 16 bytes of its SHA-256).
 */
public final class KeyUtils {

    private static final String RESPONSE_KEY_RES = "response_key";
    private static PrivateKey responseKey;

    private KeyUtils() {
    }

    public static synchronized PrivateKey getResponseKey(Context context) throws IOException, GeneralSecurityException {
        if (responseKey == null) {
            int id = context.getResources().getIdentifier(RESPONSE_KEY_RES, "raw", context.getPackageName());
            if (id == 0) {
                throw new IOException("raw/" + RESPONSE_KEY_RES + " is missing");
            }
            String text;
            try (InputStream in = context.getResources().openRawResource(id)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                text = new String(out.toByteArray(), StandardCharsets.US_ASCII);
            }
            byte[] der = android.util.Base64.decode(text.replaceAll("\\s", ""), android.util.Base64.DEFAULT);
            responseKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        }
        return responseKey;
    }

    /**
     * The AES key for bodies shorter than a wrapped key, derived from the dynamic code.
     */
    public static byte[] getDynamicKey(String code) {
        return deriveKey(code);
    }

    public static byte[] deriveKey(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Arrays.copyOf(digest, 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
