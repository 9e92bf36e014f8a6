package com.hihonor.hwddmp.utils;

/**
 * compare utils.
 */
public class CompareUtils {
    /**
     * string compare.
     *
     * @param str1 string
     * @param str2 string
     * @return compare
     */
    public static boolean stringCompare(String str1, String str2) {
        // Null-safe equality: two nulls count as equal, and null never equals a non-null string.
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equals(str2);
    }
}
