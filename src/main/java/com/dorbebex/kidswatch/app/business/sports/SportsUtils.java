package com.dorbebex.kidswatch.app.business.sports;

import java.util.Locale;

/**
 * Text and time helpers of the sports pages.
 */
public final class SportsUtils {
    private SportsUtils() {
    }

    /**
     * The template (a String.format pattern such as "at most %d") filled with the values, numbers
     * in the user's locale.
     */
    public static String formatStr(String template, Object... args) {
        return String.format(Locale.getDefault(), template, args);
    }
}
