/*
 * Converts between byte arrays and lower-case hex text, two characters per byte with the high
 * nibble first. Null input, odd length or any non-hex character gives an empty result instead of
 * an exception.
 */
package com.hihonor.parentcontrol.parentaar.utils;

/**
 * Bytes to lower-case hex text and back.
 */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtils() {
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift is arithmetic, so the mask is needed to keep only the high nibble: byte
            // 0xA5 (-91) gives index 10 ('a') here and index 5 on the next line.
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }

    /** Parses hex text (even length); invalid text gives an empty array. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return new byte[0];
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
