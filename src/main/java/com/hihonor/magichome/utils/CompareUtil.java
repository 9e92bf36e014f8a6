package com.hihonor.magichome.utils;

import android.text.TextUtils;

public class CompareUtil {
    /**
     * Does the test value meet the requirements
     * 测试值是否在范围内
     *
     * @param value  整型
     * @param params 需要比对的范围值
     * @return 是否在范围内
     */
    public static boolean containsInt(int value, int... params) {
        // No candidates means false.
        if (params == null || params.length == 0) {
            return false;
        }
        for (int param : params) {
            if (value == param) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does the test value meet the requirements
     * 测试值是否在范围内
     *
     * @param value 字符串
     * @param list 需要比对的范围值
     * @return 是否在范围内
     */
    public static boolean containsString(String value, String ... list) {
        // A null value returns false before the loop, so null never matches, even though
        // TextUtils.equals treats two nulls as equal.
        if (value != null && list != null && list.length != 0) {
            for (String param : list) {
                if (TextUtils.equals(value, param)) {
                    return true;
                }
            }
        }
        return false;
    }
}
