/*
 * Masks identifiers before they are logged. Each method returns null or empty input unchanged.
 * getPriPrint keeps only the tail of a string. The other three keep a fixed number of leading and
 * trailing characters around a star marker, and leave strings shorter than their threshold as they
 * are.
 */
package com.hihonor.immanager.utils;

import android.text.TextUtils;

/**
 * 日志打印隐私信息化处理
 *
 */
public class PrivacyPrintUtils {

    /**
     * MAC地址隐私显示位数
     */
    private static final int MAX_PRINT_MAC_PRIVACY_INFO_LENGTH = 5;

    private static final int MIN_PRINT_MAC_PRIVACY_INFO_LENGTH = 2;

    private static final int MAX_PRINT_PRIVACY_INFO_LENGTH = 5;

    private static final int MAX_PRINT_ID_PRIVACY_INFO_LENGTH = 4;

    /**
     * getPriPrint
     *
     * @param readString readString
     * @param num        num
     * @return String
     */
    public static String getPriPrint(String readString, int num) {
        if (TextUtils.isEmpty(readString)) {
            return readString;
        }
        int maxSize = readString.length();
        // Keeps the last num characters: "ABCDEFGH" with num 3 gives "FGH", and a num longer than
        // the string returns it whole. A negative num gives a start past the end, and substring
        // then throws.
        int from = Math.max(0, maxSize - num);
        return readString.substring(from, maxSize);
    }

    /**
     * 保留mac地址的前5位和后2位，中间用*连接
     *
     * @param privacyInfo privacyInfo
     * @return privacyInfo
     */
    public static String getPriPrintMac(String privacyInfo) {
        if (!TextUtils.isEmpty(privacyInfo)) {
            // Keeps the first 5 and last 2 characters: "AA:BB:CC:DD:EE:FF" becomes "AA:BB*FF".
            // With 5 or 6 characters the two parts overlap, so "ABCDE" becomes "ABCDE*DE".
            if (privacyInfo.length() >= MAX_PRINT_MAC_PRIVACY_INFO_LENGTH) {
                privacyInfo = privacyInfo.substring(0, MAX_PRINT_MAC_PRIVACY_INFO_LENGTH) + "*"
                        + privacyInfo.substring(privacyInfo.length() - MIN_PRINT_MAC_PRIVACY_INFO_LENGTH);
            }
        }
        return privacyInfo;
    }

    /**
     * 保留前5位和后5位，中间用*******代替
     *
     * @param privacyInfo privacyInfo
     * @return privacyInfo
     */
    public static String getPriPrintStr(String privacyInfo) {
        if (!TextUtils.isEmpty(privacyInfo)) {
            // Keeps 5 characters at each end around seven stars: "ABCDEFGHIJKL" becomes
            // "ABCDE*******HIJKL". Strings of 5 to 9 characters repeat parts, so "ABCDEFG" becomes
            // "ABCDE*******CDEFG".
            if (privacyInfo.length() >= MAX_PRINT_PRIVACY_INFO_LENGTH) {
                privacyInfo = privacyInfo.substring(0, MAX_PRINT_PRIVACY_INFO_LENGTH)
                        + "*******" + privacyInfo.substring(privacyInfo.length() - MAX_PRINT_PRIVACY_INFO_LENGTH);
            }
        }
        return privacyInfo;
    }

    /**
     * 截取id的前四位后四位，其余用*代替
     *
     * @param privacyInfo privacyInfo
     * @return privacyInfo
     */
    public static String getPriPrintId(String privacyInfo) {
        if (!TextUtils.isEmpty(privacyInfo)) {
            // Keeps 4 characters at each end around one star: "1234567890" becomes "1234*7890".
            // For 4 to 7 characters the kept parts overlap.
            if (privacyInfo.length() >= MAX_PRINT_ID_PRIVACY_INFO_LENGTH) {
                privacyInfo = privacyInfo.substring(0, MAX_PRINT_ID_PRIVACY_INFO_LENGTH) + "*"
                        + privacyInfo.substring(privacyInfo.length() - MAX_PRINT_ID_PRIVACY_INFO_LENGTH);
            }
        }
        return privacyInfo;
    }
}
