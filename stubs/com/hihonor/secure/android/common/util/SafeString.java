/*
 * Stand-in for the secure-components SDK's string helpers, which no registry serves: substring
 * calls that give "" instead of throwing on bad input.
 */
package com.hihonor.secure.android.common.util;

public final class SafeString {
    private SafeString() {
    }

    /** The text from the index on; "" when the text is null or the index is out of range. */
    public static String a(String text, int beginIndex) {
        if (text == null || beginIndex < 0 || beginIndex > text.length()) {
            return "";
        }
        return text.substring(beginIndex);
    }
}
