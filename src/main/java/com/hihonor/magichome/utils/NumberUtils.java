/*
 * Converts arbitrary objects to int or long without throwing. Number instances are narrowed
 * directly, and anything else is turned into text and parsed. Any exception is logged and replaced
 * by the caller's default.
 */
package com.hihonor.magichome.utils;

/**
 * 与普通的NumberUtil不同，这个Util里的方法都带有try-catch
 */
public class NumberUtils {
    private static final String TAG = "NumberUtils";

    public static int parseInteger(Object obj, int defaultValue) {
        return parseIntegerWithRadix(obj, 10, defaultValue);
    }

    public static int parseIntegerWithRadix(Object obj, int radix, int defaultValue) {
        try {
            // Numbers skip parsing and ignore the radix: 3.9 becomes 3, and a Long outside int
            // range wraps via intValue.
            if (obj instanceof Number) {
                int value = ((Number) obj).intValue();
                return value;
            }
            // Null becomes the text "null" and falls to the default; e.g. "ff" with radix 16 gives
            // 255.
            return Integer.parseInt(String.valueOf(obj), radix);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "parseInteger: " + obj + " catch exception, return default value: " + defaultValue);
            return defaultValue;
        }
    }

    public static long parseLong(Object obj, long defaultValue) {
        try {
            if (obj instanceof Number) {
                long value = ((Number) obj).longValue();
                return value;
            }
            long result = Long.parseLong(String.valueOf(obj));
            return result;
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "parseLong: " + obj + " catch exception, return default value " + defaultValue);
            return defaultValue;
        }
    }

}
