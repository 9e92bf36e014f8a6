/*
 * Checks for empty strings and strips characters outside the printable ASCII range from text.
 */
package com.hihonor.initiativereportlog.reportUtil;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 过滤字符串中的不可见字符
     *
     * @param str 输入字符串
     * @return 输出字符串
     */
    public static String stripInvalidChars(String str) {
        if (StringUtil.isEmpty(str)) {
            return "";
        }
        // Keeps only characters from '!' to '~', so spaces, tabs, line breaks and non-ASCII
        // letters are all dropped: "a b\tc" becomes "abc".
        String rexp = "[^!-~]";
        String result = str.replaceAll(rexp, "");
        rexp = "\\t";
        result = result.replaceAll(rexp, "");
        return result;
    }
}
