/*
 * Builds pinyin initials from Chinese text through ChineseSpelling.toPinyin, and tests whether a
 * string is made only of ASCII letters.
 */
package com.hihonor.crowdtestsdk.utils;

/**
 * 拼音首字母
 */
public final class FirstLetterUtil {
    private FirstLetterUtil() {
    }

    /**
     * 每个汉字取拼音首字母，其他字符原样保留
     */
    public static String getFirstLetters(String chinese) {
        if (chinese == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String pinyin = ChineseSpelling.getInstance().toPinyin(c);
            // Each converted character adds the first letter of its pinyin. Any other character,
            // and any character with an empty pinyin, is kept as it is.
            builder.append(pinyin == null || pinyin.isEmpty() ? c : pinyin.charAt(0));
        }
        return builder.toString();
    }

    /**
     * 是否全部是英文字母
     */
    public static boolean isLetters(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (char c : str.toCharArray()) {
            // Only ASCII a-z and A-Z pass. A null or empty string is false.
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                return false;
            }
        }
        return true;
    }
}
