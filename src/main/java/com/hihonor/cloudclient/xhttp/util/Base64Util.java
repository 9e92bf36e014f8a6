package com.hihonor.cloudclient.xhttp.util;

import android.util.Base64;

/**
 * Base64 text of byte arrays, without line breaks.
 */
public final class Base64Util {
    private Base64Util() {
    }

    public static String encodeBase64(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeToBase64String(byte[] data) {
        return encodeBase64(data);
    }

    /** Decoded bytes, or an empty array when the text is empty or not Base64. */
    public static byte[] decodeBase64(String text) {
        if (text == null || text.isEmpty()) {
            return new byte[0];
        }
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            LogUtil.error("decodeBase64 failed: " + e.getMessage());
            return new byte[0];
        }
    }
}
