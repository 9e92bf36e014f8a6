package com.hihonor.operation.Util;

/**
 * Util tool class.
 *
 */
public class Utils {
    /**
     * Returns whether the string is null or empty.
     *
     * @param str string to check
     * @return true if the string is null or empty, otherwise false
     */
    public static boolean isStringEmpty(String str) {
        // Whitespace-only strings count as non-empty.
        return str == null || str.isEmpty();
    }
}
