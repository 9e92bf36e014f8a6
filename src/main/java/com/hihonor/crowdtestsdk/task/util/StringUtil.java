/*
 * Static string helpers: joining a list with a separator, removing anything shaped like an HTML
 * tag by regex, and cutting text to a length, with or without a trailing "...". Each helper
 * returns an empty string, never null, for null or empty input.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String工具类
 */
public class StringUtil {
    /**
     * Throwing here means the class is only used through its static methods.
     */
    public StringUtil() {
        throw new AssertionError();
    }

    /**
     * listToString
     * 转成"1;2;3"的格式
     * split 分割符
     * return String
     */
    public static String listToString(List<String> list, String split) {
        // The separator goes after every element except the last, so ["1","2","3"] with ";" gives
        // "1;2;3". A null or empty list gives "", and a null element is appended as "null".
        StringBuilder builder = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    builder.append(list.get(i));
                    builder.append(split);
                } else {
                    builder.append(list.get(i));
                }
            }
        }
        return builder.toString();
    }

    /**
     * removeHtmlTag
     * 去除HTML标签
     * param [htmlStr]
     * return String
     */
    public static String removeHtmlTag(String htmlStr) {
        String result = "";
        if (TextUtils.isEmpty(htmlStr)) {
            return result;
        }
        //去除首尾空格
        String trimmedStr = htmlStr.trim();
        // 定义HTML标签的正则表达式
        String regEx = "<[^>]+>";
        // 忽略htmlStr大小写
        Pattern pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        // "<[^>]+>" matches "<", one or more non-">" characters, then ">", so "<b>hi</b>" becomes
        // "hi", while a lone "<" with no closing ">" stays. Trimming happens before removal, so
        // spaces left behind by removed tags remain. If any exception occurs, the untrimmed input
        // is returned.
        try {
            Matcher matcher = pattern.matcher(trimmedStr);
            result = matcher.replaceAll("");
        } catch (Exception e) {
            result = htmlStr;
        }
        return result;
    }

    /**
     * substring
     * 截取字符串，超出部分以"..."结尾
     * num 保留的长度
     * return String
     */
    public static String substring(String content, int num) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // num counts characters kept, so "abcdef" with 3 gives "abc...", which is num + 3 long.
        // When content is longer, num must be non-negative or substring throws.
        if (content.length() <= num) {
            return content;
        }
        String contentnew = content.substring(0, num) + "...";
        return contentnew;
    }

    /**
     * substringNoEnd
     * 截取字符串，不添加结尾
     * num 保留的长度
     * return String
     */
    public static String substringNoEnd(String content, int num) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (content.length() <= num) {
            return content;
        }
        // The result is the same cut as substring but without the "..." suffix, so "abcdef" with 3
        // gives "abc".
        String contentnew = content.substring(0, num);
        return contentnew;
    }

}
