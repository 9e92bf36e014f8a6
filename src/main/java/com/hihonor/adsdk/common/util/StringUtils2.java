/*
 * Null-safe string helpers where null counts as empty or blank, and out-of-range input yields
 * empty results instead of exceptions.
 */
package com.hihonor.adsdk.common.util;

import androidx.annotation.NonNull;

/**
 * StringUtils
 *
 */
public class StringUtils2 {

    private StringUtils2() {
        // Throwing here blocks instantiation even through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmpty2(CharSequence str) {
        return str == null || str.length() == 0;
    }

    @NonNull
    public static String trimToEmpty(String str) {
        if (!isEmpty2((CharSequence) str)) {
            return str.trim();
        } else {
            return "";
        }
    }

    public static boolean isEmptyAfterTrim(String str) {
        // trim strips only characters up to U+0020, while isBlank uses Character.isWhitespace. So
        // an em space U+2003 alone makes this false but isBlank true.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isBlank(String cs) {
        if (cs == null) {
            return true;
        }
        int strLen = cs.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int length(CharSequence cs) {
        return cs == null ? 0 : cs.length();
    }

    public static String defaultIfEmpty(String str, String defaultStr) {
        return (str == null || str.isEmpty()) ? defaultStr : str;
    }

    public static boolean contains(String str, String searchStr) {
        if (str == null || searchStr == null) {
            return false;
        }
        return str.indexOf(searchStr) >= 0;
    }

    public static void ifNotEmpty(String str, @NonNull Action2<String> consumer) {
        // Whitespace-only strings still reach the consumer; only null and empty strings are
        // skipped.
        if (str != null && !str.isEmpty()) {
            consumer.accept(str);
        }
    }

    public static String substringSafe(String str, int start, int end) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        // Indices are clamped to the string bounds. For "hello", start -2 and end 10 give "hello",
        // and start 4 with end 2 gives an empty string.
        int safeStart = Math.max(0, start);
        int safeEnd = Math.min(str.length(), end);
        if (safeStart >= safeEnd) {
            return "";
        }
        return str.substring(safeStart, safeEnd);
    }

}
