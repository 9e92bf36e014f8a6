package com.hihonor.magichome.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Message texts can carry emoji as escapes ("\\uD83D\\uDE00", "\\u{1F600}") or as numeric
 * character references ("&#x1F600;", "&#128512;"); this turns them into the characters shown.
 */
public class EmojiTextUtils {
    private static final Pattern ESCAPE = Pattern.compile(
            "\\\\u\\{([0-9a-fA-F]{1,6})\\}|\\\\u([0-9a-fA-F]{4})|&#[xX]([0-9a-fA-F]{1,6});|&#([0-9]{1,7});");

    /**
     * Null or empty text comes back as it is; escapes that name no valid code point stay as they
     * are.
     */
    public static String emojisToUnicode(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        Matcher matcher = ESCAPE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            int codePoint;
            if (matcher.group(1) != null) {
                codePoint = Integer.parseInt(matcher.group(1), 16);
            } else if (matcher.group(2) != null) {
                codePoint = Integer.parseInt(matcher.group(2), 16);
            } else if (matcher.group(3) != null) {
                codePoint = Integer.parseInt(matcher.group(3), 16);
            } else {
                codePoint = Integer.parseInt(matcher.group(4));
            }
            String replacement = Character.isValidCodePoint(codePoint)
                    ? new String(Character.toChars(codePoint)) : matcher.group();
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
