/*
 * Holds one null-safe emptiness check: true for null or zero-length strings, so whitespace-only
 * strings count as non-empty.
 */
package com.hihonor.magichome.scenes.Utils;

public class StringUtil {
    private static final String TAG = StringUtil.class.getSimpleName();

    public static boolean isEmpty(String string) {
        if (string == null || string.isEmpty()) {
            return true;
        }
        return false;
    }
}
