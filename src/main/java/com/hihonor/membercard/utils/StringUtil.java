package com.hihonor.membercard.utils;

/**
 * String checks of the member card module.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * True for null and for text of length 0; blanks count as text.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Keeps only the characters a class name may hold (letters, digits, '_', '$', '.'); null
     * gives "".
     */
    public static String sanitize(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isJavaIdentifierPart(c) && !Character.isIdentifierIgnorable(c) || c == '.') {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
