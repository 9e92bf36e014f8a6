package com.hihonor.devicemanager.utils;

import android.text.TextUtils;

import java.util.Set;

/**
 * StringUtils
 *
 */
public class StringUtils {
    public static final String PREFIX_STR = "magicRing_";

    private static final String TAG = "StrUtil";

    private static final int HALF_DIVISOR = 2;

    private static final int MAX_PRINT_PRIVACY_INFO_LENGTH = 4;

    /**
     * compare whether two string contains with null
     *
     * @param one first string
     * @param two second string
     * @return 0：equals 1：first string > second string -1：first string < second string
     */
    public static int compare(String one, String two) {
        // Null sorts before any non-null string. Otherwise the compareTo difference is returned,
        // e.g. compare("a", "c") is -2, so test only the sign.
        if (one == null && two == null) {
            return 0;
        }
        if (one == null) {
            return -1;
        }
        if (two == null) {
            return 1;
        }

        return one.compareTo(two);
    }

    /**
     * get real udid
     *
     * @param udid string from cloud
     * @return string of truth udid
     */
    public static String getRealUdid(String udid) {
        String realUdid = udid;
        if (udid != null && udid.contains(PREFIX_STR)) {
            DMLog.i(TAG, "udid from Cloud: " + PrivacyPrintUtils.getPriPrintId(udid));
            // Removes every occurrence, not only a leading one: "magicRing_abc" becomes "abc".
            realUdid = realUdid.replace(PREFIX_STR, "");
            DMLog.i(TAG, "real udid: " + PrivacyPrintUtils.getPriPrintId(realUdid));
        }
        return realUdid;
    }

    /**
     * remove prefix "com.android." or "com.hihonor." from package name
     *
     * @param pkgName package name
     */
    public static String handlePkgName(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return pkgName;
        }
        // Only one prefix kind is removed, every occurrence of it: "com.android.settings" becomes
        // "settings". If "com.android." appears anywhere, "com.hihonor." stays.
        return pkgName.contains("com.android.")
                ? pkgName.replace("com.android.", "")
                : pkgName.replace("com.hihonor.", "");
    }

    /**
     * judge string which be include by set
     *
     * @param textSet data set
     * @param text checked data
     * @return boolean
     */
    public static boolean isContainedBySet(Set<String> textSet, String text) {
        if (textSet == null || textSet.isEmpty()) {
            return false;
        }

        for (String content : textSet) {
            // Substring match, e.g. {"abcd"} with "bc" gives true.
            if (content.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 以长度的一半打码
     *
     * @param message String
     */
    public static String maskBehindHalfString(String message) {
        if (TextUtils.isEmpty(message)) {
            return message;
        }
        // Keeps the first length/2 chars: "abcdef" becomes "abc*******". A one-char string becomes
        // only the mask.
        return message.substring(0, message.length() / HALF_DIVISOR) + "*******";
    }

    /**
     * 以长度的一半打码
     *
     * @param message String
     */
    public static String maskFrontHalfString(String message) {
        if (TextUtils.isEmpty(message)) {
            return message;
        }
        // Keeps the last length - length/2 chars: "abcde" becomes "*******cde".
        return "*******" + message.substring(message.length() / HALF_DIVISOR);
    }

    /**
     * 取出前和后4位，中间用*代替
     *
     * @param message String
     */
    public static String maskMiddleString(String message) {
        // Null, empty or shorter than 4 chars is returned unchanged. "abcdefghij" becomes
        // "abcd*******ghij".
        return !TextUtils.isEmpty(message) && message.length() >= MAX_PRINT_PRIVACY_INFO_LENGTH
                ? message.substring(0, MAX_PRINT_PRIVACY_INFO_LENGTH)
                + "*******"
                + message.substring(message.length() - MAX_PRINT_PRIVACY_INFO_LENGTH)
                : message;
    }
}
