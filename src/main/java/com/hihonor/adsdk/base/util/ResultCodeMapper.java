/*
 * Translates a result code, plus an optional request error code and local message, into another
 * int code. The shorter overloads fill in -1 for the error code and "" for the message.
 */
package com.hihonor.adsdk.base.util;

import android.text.TextUtils;

/**
 * 结果码映射
 */
public class ResultCodeMapper {
    public static int mapResultCode(int resultCode) {
        return mapResultCode(resultCode, -1);
    }

    public static int mapResultCode(int resultCode, String localMsg) {
        return mapResultCode(resultCode, -1, localMsg);
    }

    public static int mapResultCode(int resultCode, int reqErrorCode) {
        return mapResultCode(resultCode, reqErrorCode, "");
    }


    /**
     * Code 3 is refined by reqErrorCode 3, 2 or 1 into 108, 109 or 107, and gives 2 otherwise.
     * Code 0 gives 110 for an empty message and 111 otherwise. Unlisted codes give -1; for
     * example, mapResultCode(3) returns 2.
     */
    public static int mapResultCode(int resultCode, int reqErrorCode, String localMsg) {
        switch (resultCode) {
            case 1:
                return 1;
            case 2:
                return 0;
            case 103:
                return 3;
            case 0:
                return TextUtils.isEmpty(localMsg) ? 110 : 111;
            case 3:
                if (reqErrorCode == 3) {
                    return 108;
                }
                if (reqErrorCode == 2) {
                    return 109;
                }
                if (reqErrorCode == 1) {
                    return 107;
                }
                return 2;
            case 5:
                return 5;
            case 4:
                return 6;
            default:
                break;
        }
        return -1;
    }
}
