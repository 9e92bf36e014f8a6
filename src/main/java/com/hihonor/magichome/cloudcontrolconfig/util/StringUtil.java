package com.hihonor.magichome.cloudcontrolconfig.util;

import android.text.TextUtils;

public class StringUtil {
    /**
     * 判断字符串是否为空
     *
     * @param str 字符串
     * @return 判断结果
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 仅保留可打印的 ASCII 字符（不含空格）
     *
     * @param str 待处理的字符串
     * @return 处理后的字符串
     */
    public static String removeInvisibleChars(String str) {
        if (isEmpty(str)) {
            return "";
        }
        // "[^!-~]" removes everything outside '!' to '~', including spaces, tabs and non-ASCII.
        return str.replaceAll("[^!-~]", "").replaceAll("\\t", "");
    }


    /**
     * 字符串转long，解析失败返回0
     *
     * @param longStr 待解析的字符串
     * @return 解析结果
     */
    public static long parseLongOrZero(String longStr) {
        // Null, non-numeric or out-of-range input all return 0, so 0 cannot be told apart from
        // failure.
        try {
            return Long.parseLong(longStr);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
