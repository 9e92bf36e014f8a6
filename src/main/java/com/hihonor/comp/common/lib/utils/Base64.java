package com.hihonor.comp.common.lib.utils;

/**
 * Base64 text of binary data (standard alphabet, padded, no line breaks).
 */
public final class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
