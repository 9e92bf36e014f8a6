/*
 * Pulls a value out of multi-line text by finding a key and reading what follows the colon on that
 * line.
 */
package com.hihonor.crowdtestsdk.utils;

import com.huawei.androidcommon.utils.StringUtils;

/**
 * 工具类
 *
 */
public class ComponentUtils {
    /**
     * 从文本中解析key所在行冒号后的值
     *
     * @param key key
     * @param title title
     * @return String
     */
    public static String parseValue(String key, String title) {
        if (StringUtils.b(key) || StringUtils.b(title)) {
            return null;
        }
        if (title.contains(key)) {
            int index = title.indexOf(key);
            if (index > -1) {
                String value = title.substring(index);
                if (StringUtils.b(value)) {
                    return null;
                }
                // Only the first occurrence of key counts, and a line with no trailing newline
                // yields null.
                index = value.indexOf("\n");
                if (index > -1) {
                    value = value.substring(0, index);
                    if (StringUtils.b(value)) {
                        return null;
                    }
                    // Splits the line that starts with the key on colons and returns the second
                    // piece untrimmed: key "ver" in "a:1\nver: 2.0\n" gives " 2.0". Any further
                    // colons cut the value short.
                    String[] versionStr = value.split(":");
                    return versionStr.length >= 2 ? versionStr[1] : null;
                }
            }
        }
        return null;
    }
}
