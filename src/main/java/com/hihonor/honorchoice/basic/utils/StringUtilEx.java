package com.hihonor.honorchoice.basic.utils;

import android.text.TextUtils;

import java.util.Collection;

/**
 * String helpers of the shop pages.
 */
public class StringUtilEx {

    /**
     * For callers that reach the helpers through the companion, as from Kotlin.
     */
    public static final StringUtilEx Companion = new StringUtilEx();

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isNotBlank(String str) {
        return str != null && !str.trim().isEmpty();
    }

    /**
     * Joins the items with commas; with ignoreEmpty, empty items are left out.
     */
    public static String join(Collection<String> items, boolean ignoreEmpty) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (String item : items) {
                if (ignoreEmpty && TextUtils.isEmpty(item)) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /**
     * @return the number, or 0 when the text is no integer
     */
    public static int parseInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String toSafeString(String str) {
        return str == null ? "" : str;
    }

    public static String transform(String str) {
        return toSafeString(str);
    }
}
