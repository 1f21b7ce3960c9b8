/*
 * Converts bytes to hex text and back; decode also accepts upper-case digits and surrounding
 * whitespace.
 */
package com.talnevel.baselib.util.crypto;

/**
 * Text form of binary data in the response protocol: lower-case hexadecimal, two characters a byte.
 */
public final class CodecUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private CodecUtils() {
    }

    public static String encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The shift keeps the byte's sign, so the mask is needed: 0xA5 (-91) >> 4 gives -6,
            // and & 0x0f turns that into 10, which is 'a'.
            out[i * 2] = HEX[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[data[i] & 0x0f];
        }
        return new String(out);
    }

    public static byte[] decode(String hex) {
        String text = hex.trim();
        // An empty or all-whitespace input passes this check and decodes to an empty array.
        if (text.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length: " + text.length());
        }
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit returns -1 for a character that is not a hex digit.
            int high = Character.digit(text.charAt(i * 2), 16);
            int low = Character.digit(text.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex at " + (i * 2));
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
