/*
 * Masks strings for display by keeping a prefix and a suffix and replacing the middle with
 * asterisks.
 */
package com.hihonor.magichome.scenes.Utils;

import android.text.TextUtils;

public class SecurityUtil {
    private static final String TAG = SecurityUtil.class.getSimpleName();
    public static final char[] hexDigits = {  '0', '1', '2', '3', '4',
        '5', '6', '7', '8', '9',  'A', 'B',  'C', 'D', 'E', 'F' };
    /**
     * 脱敏：保留前60%的字符，其余用*隐藏；长度不超过1时返回*
     */
    public static String maskMiddle(String string) {
        if (TextUtils.isEmpty(string))  {
            return string;
        }
        int length = string.length();
        if (length <= 1) {
            return "*";
        }
        // Keeps the integer part of 60% of the length. A 5-character "abcde" keeps 3 and becomes
        // "abc**"; a 2-character input keeps 1 and gives "a*".
        return maskString(string, Double.valueOf(length * 0.6).intValue(), 0);
    }

    // 将 string 进行 * 操作, 至多保留 frontLength 个字符(其余用*隐藏),最后 endLength 个字符.
    // 开发过程可以适当调节两个参数
    public static String maskString(String string, int frontLength, int endLength) {
        int length = string.length();
        // When the string is no longer than frontLength + endLength, a fixed run of six asterisks
        // replaces the rest and no suffix is kept. Example: "abcd" with 3 and 2 gives "abc******".
        if (length <= frontLength + endLength) {
            if (length > frontLength) {    // 字符串的长度在frontLength和frontLength+endLength之间，显示前frontLength个字符串
                return string.substring(0, frontLength) + "******";
            } else {
                return "******";
            }
        }
        StringBuilder maskString = new StringBuilder();
        int newLength = length - frontLength - endLength;
        for (int i = 0; i < newLength; i++) {
            maskString.append("*");
        }
        StringBuilder sb = new StringBuilder(string);

        // Otherwise one asterisk per hidden character keeps the original length. Example: "abcdef"
        // with 2 and 1 gives "ab***f".
        return sb.replace(frontLength, length - endLength, maskString.toString()).toString();
    }
    
}
