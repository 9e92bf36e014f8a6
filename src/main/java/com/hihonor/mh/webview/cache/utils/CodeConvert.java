/*
 * Percent-encodes, as UTF-8, every character of a string except tab and the characters 32 to 127,
 * and returns the result. An empty or null input gives an empty string.
 */
package com.hihonor.mh.webview.cache.utils;

import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * 编码转换工具
 */
public class CodeConvert {
    /**
     * 非ASCII编码转换
     *
     * @param unicodeStr url
     * @return 转码后url
     */
    public static String encodeNonAscii(String unicodeStr) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(unicodeStr)) {
            int length = unicodeStr.length();
            for (int i = 0; i < length; i++) {
                char c = unicodeStr.charAt(i);
                // TAB和可见ASCII字符保留，其他控制字符及非ASCII字符（如中文）进行url编码
                if (c == '\t' || (c >= 32 && c <= 127)) {
                    sb.append(c);
                } else {
                    try {
                        // Each char is encoded on its own. If the encoding throws, nothing is
                        // appended for that character.
                        sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sb.toString();
    }
}
