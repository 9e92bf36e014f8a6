package com.hihonor.fitness.utils;

/**
 * String helpers of the wear kit.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Hides all but the first and last character, e.g. "com.app" gives "c*****p"; texts of up to
     * two characters are hidden whole.
     */
    public static String anonymize(String text) {
        if (isEmpty(text)) {
            return "";
        }
        if (text.length() <= 2) {
            return "**".substring(0, text.length());
        }
        StringBuilder builder = new StringBuilder().append(text.charAt(0));
        for (int i = 1; i < text.length() - 1; i++) {
            builder.append('*');
        }
        return builder.append(text.charAt(text.length() - 1)).toString();
    }

    /**
     * Text fit for a log line: null shows as "null", line breaks as spaces.
     */
    public static String formatForLog(String text) {
        if (text == null) {
            return "null";
        }
        return text.replace('\r', ' ').replace('\n', ' ');
    }
}
