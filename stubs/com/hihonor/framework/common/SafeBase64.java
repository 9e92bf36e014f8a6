// Stand-in for the network kit's common library (com.hihonor.framework.common.SafeBase64):
// Base64 through android.util.Base64 that answers an empty result instead of throwing.
package com.hihonor.framework.common;

import android.util.Base64;

public final class SafeBase64 {
    private SafeBase64() {
    }

    /**
     * Null or malformed input gives an empty array here instead of the IllegalArgumentException
     * that android.util.Base64 throws.
     */
    public static byte[] decode(String str, int flags) {
        if (str == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(str, flags);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    public static byte[] decode(byte[] input, int flags) {
        if (input == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(input, flags);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    public static String encodeToString(byte[] input, int flags) {
        if (input == null) {
            return "";
        }
        return Base64.encodeToString(input, flags);
    }
}
