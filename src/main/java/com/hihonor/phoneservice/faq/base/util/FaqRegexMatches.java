package com.hihonor.phoneservice.faq.base.util;

import java.util.regex.Pattern;

/**
 * Masks what logs must not show.
 */
public final class FaqRegexMatches {
    private static final Pattern IPV4 = Pattern.compile("\\b(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\b");

    private FaqRegexMatches() {
    }

    /**
     * Replaces the middle two parts of every IPv4 address by "*", e.g. 10.1.2.3 becomes 10.*.*.3.
     */
    public static String encryptIP(String text) {
        if (text == null) {
            return null;
        }
        return IPV4.matcher(text).replaceAll("$1.*.*.$4");
    }
}
