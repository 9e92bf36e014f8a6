package com.hihonor.securityengine.keymanager.utils;

import android.text.TextUtils;

/**
 * Argument checks of the key manager.
 */
public final class ValidateArgsUtil {
    private ValidateArgsUtil() {
    }

    /**
     * True when no strings are given or any of them is null or empty.
     */
    public static boolean hasEmptyString(String... values) {
        if (values == null || values.length == 0) {
            return true;
        }
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }
}
