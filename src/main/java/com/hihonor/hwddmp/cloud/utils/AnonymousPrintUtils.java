package com.hihonor.hwddmp.cloud.utils;

import android.text.TextUtils;

/**
 * check info utils
 *
 */
public class AnonymousPrintUtils {
    /**
     * Integer division by this value splits at the midpoint and rounds down.
     */
    private static int HALF = 2;

    /**
     * condition 1: (0，length/HALF)
     *
     * @param context context info
     * @return Anonymized string
     */
    public static String toBehindHalfStrForPrint(String context) {
        // Null and "" are returned unchanged. All the helpers in this class do the same.
        if (TextUtils.isEmpty(context)) {
            return context;
        } else {
            // For odd lengths the later half is the larger one. "abcdef" gives "***def" and
            // "abcde" gives "***cde".
            return "***" + context.substring(context.length() / HALF);
        }
    }

    /**
     * condition 1: null， ""
     * condition 2: length < 12
     * condition 3: length >= 12
     *
     * @param context context info
     * @return Anonymized string
     */
    public static String toFrontBackFourForPrint(String context) {
        if (TextUtils.isEmpty(context)) {
            return context;
        } else {
            // Strings of up to 11 characters keep only their later half. From 12 characters on,
            // the first and last four are kept: "abcdefghijkl" gives "abcd***ijkl".
            if (context.length() < 12) {
                return toBehindHalfStrForPrint(context);
            } else {
                return context.substring(0, 4) + "***" + context.substring(context.length() - 4);
            }
        }
    }

    /**
     * condition 1: null， ""
     * condition 2: keep the front half
     *
     * @param context context info
     * @return Anonymized string
     */
    public static String toFrontHalfStrForPrint(String context) {
        if (TextUtils.isEmpty(context)) {
            return context;
        } else {
            // "abcde" gives "ab***", keeping the shorter front part.
            return context.substring(0, context.length() / HALF) + "***";
        }
    }

    /**
     * condition 1: null， ""
     * condition 2: mac address
     *
     * @param context context info
     * @return Anonymized string
     */
    public static String toMacForPrint(String context) {
        if (TextUtils.isEmpty(context)) {
            return context;
        } else {
            // "aa:bb:cc:dd:ee:ff" gives "aa:bb:**:**:**:ff". The input needs at least 15
            // characters.
            return context.substring(0, 5) + ":**:**:**" + ":" + context.substring(15);
        }
    }
}
