/*
 * Masks strings for display by keeping a leading part and replacing the rest with asterisks, and
 * builds 32-character request ids. maskString keeps the first 60% of the characters and passes
 * that length to maskRange with no kept suffix. generateRequestId joins "APP", the current time in
 * hex and random decimal digits.
 */
package com.hihonor.magichome.cloudcontrolconfig.util;

import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class SecurityUtil {
    private static final String TAG = "SecurityUtil";

    /**
     * 将字符串进行掩蔽处理
     *
     * @param sourceStr 字符串
     * @return 处理后字符串
     */
    // 使用range进行掩蔽
    public static String maskString(String sourceStr) {
        // Null or empty input is returned as is; a one-character string becomes "*".
        if (TextUtils.isEmpty(sourceStr)) {
            return sourceStr;
        }
        int strLen = sourceStr.length();
        if (strLen <= 1) {
            return "*";
        }
        double maskPercentage = 0.6;
        // For example, "abcdefghij" has length 10, so keepStart is 6, and maskRange gives
        // "abcdef****".
        int keepStart = (int) (maskPercentage * strLen);
        int keepEnd = 0;
        return maskRange(sourceStr, keepStart, keepEnd);
    }

    /**
     * When the string is longer than keepStart plus keepEnd, the middle is replaced by the same
     * number of asterisks. Otherwise the kept prefix is followed by six asterisks, or six
     * asterisks alone when nothing is left past keepStart. For example, "abcd" with keepStart 3
     * and keepEnd 2 gives "abc******".
     */
    public static String maskRange(String sourceStr, int keepStart, int keepEnd) {
        int strLen = sourceStr.length();
        StringBuilder maskedStr = new StringBuilder(sourceStr);
        if (strLen > (keepStart + keepEnd)) {
            int countMask = strLen - keepStart - keepEnd;
            StringBuilder maskSegment = new StringBuilder();
            for (int i = 0; i < countMask; i++) {
                maskSegment.append("*");
            }
            maskedStr.replace(keepStart, strLen - keepEnd, maskSegment.toString());
        } else if (strLen > keepStart) {
            // 超出部分全部进行掩蔽处理
            return sourceStr.substring(0, keepStart) + "******";
        } else {
            return "******";
        }
        return maskedStr.toString();
    }

    public static String generateRequestId() {
        StringBuilder sb = new StringBuilder();
        sb.append("APP");
        long verifyTime = System.currentTimeMillis();
        String verifyTimeHex = Long.toHexString(verifyTime);
        sb.append(verifyTimeHex);
        Random sRand;
        try {
            // If no strong algorithm is available, a default SecureRandom is used and the failure
            // is logged.
            sRand = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            sRand = new SecureRandom();
            LogUtil.logErrorMessage(TAG, "magicHome sdk NoSuchAlgorithmException,", e.getMessage());
        }
        // Random digits pad the id to exactly 32 characters. If the prefix were ever longer than
        // 32, remaining would be negative and no digits would be added.
        int remaining = 32 - sb.length();
        for (int i = 0; i < remaining; i++) {
            int digit = sRand.nextInt(10);
            sb.append(digit);
        }
        return sb.toString();
    }
}
