package com.hihonor.crowdtestsdk.utils;

/**
 * Text checks of the feedback pages.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
