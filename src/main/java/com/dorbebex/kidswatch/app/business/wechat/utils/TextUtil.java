/*
 * Reports whether a string is null, empty or whitespace only, testing emptiness before and after
 * trimming.
 */
package com.dorbebex.kidswatch.app.business.wechat.utils;

import android.text.TextUtils;

/**
 * 文本判空工具类.
 */
public class TextUtil {
    /**
     * 判断字符串是否为空或者空格
     *
     * @param text text
     * @return 是否为空或者空格
     */
    public static boolean isBlank(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        text = text.trim();
        return TextUtils.isEmpty(text);
    }
}
