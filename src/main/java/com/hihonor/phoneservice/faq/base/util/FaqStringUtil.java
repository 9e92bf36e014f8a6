package com.hihonor.phoneservice.faq.base.util;

/**
 * Text checks of the FAQ SDK.
 */
public final class FaqStringUtil {
    private FaqStringUtil() {
    }

    /**
     * @return true for null, "" and text of blanks only
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
