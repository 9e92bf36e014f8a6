package com.hihonor.deviceauthengine.utils;

import android.util.Log;

/**
 * LOG UTILS.
 */
public class LogUtils {

    /**
     * All output goes under this one tag, and the caller's className becomes a message prefix.
     */
    private static final String TAG = "HnDeviceAuthEngine";
    private static final int SENSITIVE_LOG_LEN = 4;

    private LogUtils() {
    }

    /**
     * debug level
     *
     * @param className class name
     * @param msgVal    message
     */
    public static void debug(String className, String msgVal) {
        // A null className or message drops the line silently.
        if (className == null || msgVal == null) {
            return;
        }
        Log.d(TAG, className + ":" + msgVal);
    }

    /**
     * debug level with mask
     *
     * @param className class name
     * @param msgVal    message
     * @param bytes     raw data
     */
    public static void debugWithMask(String className, String msgVal, byte[] bytes) {
        // Null or empty bytes drop the whole line. msgVal is not checked, and a null one prints as
        // "null".
        if (className == null || bytes == null || bytes.length == 0) {
            return;
        }
        Log.d(TAG, className + ":" + msgVal + getMsgMask(bytes));
    }

    /**
     * error level
     *
     * @param className class name
     * @param msgVal    message
     */
    public static void error(String className, String msgVal) {
        if (className == null || msgVal == null) {
            return;
        }
        Log.e(TAG, className + ":" + msgVal);
    }

    /**
     * error level with mask
     *
     * @param className class name
     * @param msgVal    message
     * @param bytes     raw data
     */
    public static void errorWithMask(String className, String msgVal, byte[] bytes) {
        if (className == null || bytes == null || bytes.length == 0) {
            return;
        }
        Log.e(TAG, className + ":" + msgVal + getMsgMask(bytes));
    }

    /**
     * Shows only the hex of the first two and last two bytes, always 12 chars. For example, 6
     * bytes show bytes 0-1 and 4-5.
     */
    private static String getMsgMask(byte[] bytes) {
        // before mask
        int srcDataLen = bytes.length;
        byte[] tmp1 = new byte[2];
        byte[] tmp2 = new byte[2];
        if (srcDataLen >= SENSITIVE_LOG_LEN) {
            CommonUtils.copyByteArray(bytes, 0, tmp1, 0, tmp1.length);
            CommonUtils.copyByteArray(bytes, srcDataLen - tmp2.length, tmp2, 0, tmp2.length);
        } else {
            // Input under 4 bytes is padded with the XOR of its bytes. For example, {05} gives
            // "0505****0505" and {01, 02} gives "0102****0303".
            byte[] tmp = new byte[SENSITIVE_LOG_LEN];
            byte xor = 0;

            CommonUtils.copyByteArray(bytes, 0, tmp, 0, srcDataLen);
            for (int i = 0; i < bytes.length; i++) {
                xor = (byte) (xor ^ bytes[i]);
            }
            // leave xor Value
            for (int i = srcDataLen; i < SENSITIVE_LOG_LEN; i++) {
                tmp[i] = xor;
            }
            CommonUtils.copyByteArray(tmp, 0, tmp1, 0, tmp1.length);
            CommonUtils.copyByteArray(tmp, tmp.length - tmp2.length, tmp2, 0, tmp2.length);
        }

        // after mask
        String ret = "";
        ret += CommonUtils.toHexString(tmp1);
        ret += "****";
        ret += CommonUtils.toHexString(tmp2);
        return ret;
    }

    /**
     * info level
     *
     * @param className class name
     * @param msgVal    message
     */
    public static void info(String className, String msgVal) {
        if (className == null || msgVal == null) {
            return;
        }
        Log.i(TAG, className + ":" + msgVal);
    }

    /**
     * info level with mask
     *
     * @param className class name
     * @param msgVal    message
     * @param bytes     raw data
     */
    public static void infoWithMask(String className, String msgVal, byte[] bytes) {
        if (className == null || bytes == null || bytes.length == 0) {
            return;
        }
        Log.i(TAG, className + ":" + msgVal + getMsgMask(bytes));
    }

    /**
     * verbose level
     *
     * @param className class name
     * @param msgVal    message
     */
    public static void verbose(String className, String msgVal) {
        if (className == null || msgVal == null) {
            return;
        }
        Log.v(TAG, className + ":" + msgVal);
    }

    /**
     * warn level
     *
     * @param className class name
     * @param msgVal    message
     */
    public static void warn(String className, String msgVal) {
        if (className == null || msgVal == null) {
            return;
        }
        Log.w(TAG, className + ":" + msgVal);
    }
}
