/*
 * Masks identifiers for log output by keeping part of the string and inserting "***"; each method
 * returns null or empty input unchanged.
 */
package com.hihonor.hwddmp.health.utils;

import android.text.TextUtils;

public class AnonymousPrintUtils {
    private static int HALF_DIVISOR = 2;

    /**
     * 前半部分显示star
     *
     * @param str 待脱敏字符串
     * @return String
     */
    public static String toBehindHalfStrForPrint(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Keeps the back half, which is the longer one for odd lengths because length / 2 rounds
        // down: "abcde" gives "***cde".
        return "***" + str.substring(str.length() / HALF_DIVISOR);
    }

    /**
     * 后半部分显示star
     *
     * @param str 待脱敏字符串
     * @return String
     */
    public static String toFrontHalfStrForPrint(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Keeps the front half, so "abcde" gives "ab***".
        return str.substring(0, str.length() / HALF_DIVISOR) + "***";
    }

    /**
     * 隐藏MAC地址的中间几位
     *
     * @param addr MAC地址
     * @return 脱敏后MAC地址
     */
    public static String toMacForPrint(String addr) {
        if (TextUtils.isEmpty(addr)) {
            return addr;
        }
        // Expects the 17-character colon form: "AA:BB:CC:DD:EE:FF" becomes "AA:BB:**:**:**:FF";
        // input shorter than 15 characters makes substring throw.
        return addr.substring(0, 5) + ":**:**:**:" + addr.substring(15);
    }

    /**
     * nodeid脱敏处理
     *
     * @param nodeId 需要脱敏的nodeid
     * @return 脱敏后nodeid
     */
    public static String toNodeIdForPrint(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return nodeId;
        }
        // Needs at least 8 characters, else substring throws; characters 4 to 7 are replaced, so
        // "0123456789" gives "0123***89".
        return nodeId.substring(0, 4) + "***" + nodeId.substring(8);
    }
}
