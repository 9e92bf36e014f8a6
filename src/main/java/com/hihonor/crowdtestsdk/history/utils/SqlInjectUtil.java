/*
 * Removes or detects a fixed set of characters: slash, colon, asterisk, question mark, angle
 * brackets, pipe, ASCII and full-width commas, single and double quotes, newline and tab.
 */
package com.hihonor.crowdtestsdk.history.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SqlInjectUtil {
    public static final String regEx = "[/\\:*?<>|,，'\"\n\t]";

    public static String filterIllegalChar(String str) throws PatternSyntaxException {
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Every match is dropped, so "a/b,c" becomes "abc".
        return m.replaceAll("");
    }

    public static boolean isHasIllegalChar(String s) {
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        return m.find();
    }
}
