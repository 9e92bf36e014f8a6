package com.hihonor.adsdk.common.util;

/**
 * QuoteUtils
 *
 */
public class QuoteUtils {

    /**
     * Prefixes every double quote with a backslash.
     */
    public static String escapeQuotes(String message) {
        // Java source needs four backslashes to emit one literal backslash, so say "hi" becomes
        // say \"hi\".
        return message.replaceAll("\"", "\\\\\"");
    }

    /**
     * Turns backslash-escaped double quotes back into plain ones.
     */
    public static String unescapeQuotes(String message) {
        return message.replaceAll("\\\\\"", "\"");
    }

    public static String formatMessage(int code, String msg) {
        return formatMessage(String.valueOf(code), msg);
    }

    public static String formatMessage(String code, String msg) {
        return "code : " + code + ", Msg : " + msg;
    }
}
