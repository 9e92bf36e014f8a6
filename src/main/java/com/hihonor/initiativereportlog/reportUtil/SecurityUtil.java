/*
 * Masks strings for display by replacing parts with asterisks, and builds 32-character request ids
 * from a timestamp and random digits.
 */
package com.hihonor.initiativereportlog.reportUtil;

import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class SecurityUtil {
    private static final String TAG = SecurityUtil.class.getSimpleName();

    /**
     * When the string is longer than both kept ends, the middle becomes one star per hidden char:
     * "abcdefghij" with 3 and 2 gives "abc*****ij". If only the start fits, "abcd" with 3 and 2
     * gives "abc******", and shorter input gives "******".
     */
    public static String maskRange(String str, int maskStart, int maskEnd) {
        StringBuilder tempStr = null;
        int strLen = str.length();
        StringBuilder sb = new StringBuilder(str);
        if (strLen > (maskStart + maskEnd)) {
            tempStr = new StringBuilder();
            int len = strLen - maskStart - maskEnd;
            for (int i = 0; i < len; i++) {
                tempStr.append("*");
            }
            sb.replace(maskStart, strLen - maskEnd, tempStr.toString());
        } else if (strLen > maskStart) {
            tempStr = new StringBuilder(str.substring(0, maskStart));
            tempStr.append("******");
            return tempStr.toString();
        } else {
            tempStr = new StringBuilder("******");
            return tempStr.toString();
        }
        return sb.toString();
    }

    public static String maskKeepEnds(String info) {
        int startIndex = 4;
        int endIndex = 4;

        // Strings of four to seven characters make the kept ends overlap: "abcdef" gives
        // "abcd*cdef".
        if (TextUtils.isEmpty(info) || (info.length() < startIndex)) {
            return "**";
        }

        String start = info.substring(0, startIndex);
        String end = info.substring(info.length() - endIndex);
        return start + "*" + end;
    }

    public static String maskCenter(String info) {
        if (TextUtils.isEmpty(info)) {
            return info;
        }
        int len = info.length();
        if (len <= 1)
            return "*";
        // Keeps the first 60% rounded down and stars the rest: length 10 keeps 6 chars, so
        // "abcdefghij" becomes "abcdef****".
        int maskStart = Double.valueOf(len * 0.6).intValue();
        int maskEnd = 0;
        return maskRange(info, maskStart, maskEnd);
    }

    public static String maskTail(String info) {
        if (info == null || info.length() == 0) {
            return info;
        }
        final int len = info.length();
        final int tailLen = 5;
        // Replaces the last five chars with five stars, so "abcdefg" becomes "ab*****"; strings of
        // five chars or fewer come back unchanged.
        if (len > tailLen) {
            StringBuilder maskStr = new StringBuilder(info.substring(0, len - tailLen));
            maskStr.append("*****");
            return maskStr.toString();
        }
        return info;
    }

    /**
     * "APP" plus the hex time in milliseconds, then random decimal digits up to 32 chars; with an
     * 11-digit hex time that is 14 chars plus 18 random digits.
     */
    public static String generateRequestId() {
        StringBuilder uuid = new StringBuilder(32);
        uuid.append("APP").append(Long.toHexString(System.currentTimeMillis()));
        Random random;
        try {
            random = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "magicHome sdk NoSuchAlgorithmException,", e.getMessage());
            random = new SecureRandom();
        }
        for (int i = uuid.length(); i < 32; i++) {
            uuid.append(random.nextInt(10));
        }
        return uuid.toString();
    }

}
