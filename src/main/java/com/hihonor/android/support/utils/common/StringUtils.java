/*
 * Checks on character sequences that accept null: empty means null or length zero, and blank also
 * covers text made only of whitespace.
 */
package com.hihonor.android.support.utils.common;

/**
 * String checks used by the support screens and tasks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(CharSequence str) {
        if (isEmpty(str)) {
            return true;
        }
        // Any non-whitespace character, such as the "a" in " a ", makes the text not blank.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
