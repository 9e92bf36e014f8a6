/*
 * Parses text to long, logging the error and substituting a fallback on failure.
 */
package com.hihonor.magichome.utils;

/**
 * 解析工具类
 */
public class ParseUtils {

    private final static String TAG = "TagParseUtils";

    /**
     * 解析字符串转换为long类型数据
     *
     * @param target 待解析的字符串
     * @param fallBack 解析失败时的默认值
     *
     * @return long类型数据解析结果
     */
    public static long parseLongOrDefault(String target, long fallBack) {
        long parseLong;
        try {
            // Long.parseLong throws NumberFormatException for null, blank, padded or decimal text,
            // e.g. " 12" or "1.5", so each of these yields fallBack.
            parseLong = Long.parseLong(target);
        } catch (NumberFormatException e) {
            LogUtil.logError(TAG, "parseLong failed e:" + e.getMessage());
            parseLong = fallBack;
        }
        return parseLong;
    }
}
