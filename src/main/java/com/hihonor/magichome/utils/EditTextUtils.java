package com.hihonor.magichome.utils;

import java.util.regex.Pattern;

/**
 * Checks of text typed into edit boxes against a regular expression.
 */
public class EditTextUtils {
    /**
     * Whether the whole text matches the expression; null text or expression never matches.
     *
     * @param text  typed text
     * @param regex regular expression
     * @return true when the whole text matches
     */
    public static boolean matches(String text, String regex) {
        if (text == null || regex == null) {
            return false;
        }
        return Pattern.compile(regex).matcher(text).matches();
    }

    /**
     * Same check as matches, for an input filter's expression.
     *
     * @param input  typed text
     * @param filter regular expression of the allowed text
     * @return true when the whole input matches
     */
    public static boolean matchesRegex(String input, String filter) {
        return matches(input, filter);
    }
}
