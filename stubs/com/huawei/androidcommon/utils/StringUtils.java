// Stand-in for the androidcommon utility library's StringUtils (not served by any registry).
package com.huawei.androidcommon.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, empty or blank text. */
    public static boolean b(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
