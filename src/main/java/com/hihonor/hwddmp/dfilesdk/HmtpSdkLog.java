package com.hihonor.hwddmp.dfilesdk;

import android.util.Log;

import java.lang.reflect.Field;

public class HmtpSdkLog {

    private static final String TAG = "HmtpSdkLog";

    /**
     * Controls whether the d() methods print anything. It stays false unless the fields read below
     * exist and allow detail logging.
     */
    private static boolean sIsHwDetailLog = false;
    static {
        try {
            // These fields are looked up by reflection. On builds where android.util.Log lacks
            // them, NoSuchFieldException leaves detail logging off.
            Field hwModuleLogField = Log.class.getField("HWModuleLog");
            Field hwInfoField = Log.class.getField("HWINFO");

            // getBoolean(null) reads a static field, so no instance is needed.
            boolean HwInfo = hwInfoField.getBoolean(null);
            boolean HwModuleDebug = hwModuleLogField.getBoolean(null);
            // Detail logging is on when HWINFO is set, or when HWModuleLog is set and INFO is
            // loggable for this class's tag.
            sIsHwDetailLog = HwInfo || (HwModuleDebug && (Log.isLoggable(TAG, Log.INFO)));
            e(TAG, "sIsHwDetailLog:" + sIsHwDetailLog + " HwModuleDebug:" + HwModuleDebug);
        } catch (IllegalArgumentException e) {
            e(TAG, "error:getLogField--IllegalArgumentException" + e.getMessage());
        } catch (IllegalAccessException e) {
            e(TAG, "error:getLogField--IllegalAccessException" + e.getMessage());
        } catch (NoSuchFieldException e) {
            e(TAG, "error:getLogField--NoSuchFieldException" + e.getMessage());
        }
    }

    private HmtpSdkLog() {
    }

    /**
     * 自定义上传日志，当前不输出任何内容。
     *
     * @param tag    输出自定义日志代表的客户端对象
     * @param msg    对象包含的方法、变量信息。
     */
    public static void s(String tag, String msg) {
    }

    /**
     * 用户调试信息，仅输出日志信息，开关版本不输出。
     *
     * @param tag    输出調試日志代表的客户端对象
     * @param msg 对象包含的方法、变量信息。
     */
    public static void d(String tag, String msg) {
        if (sIsHwDetailLog) {
            // All output uses this class's TAG, with the caller's tag as a prefix. The logcat
            // filter is therefore "HmtpSdkLog", and the per-class tag appears only in the message
            // text.
            Log.d(TAG, tag + ":" + msg);
        }
    }

    /**
     * 输出错误信息。
     *
     * @param tag 输出錯誤日志代表的客户端对象
     * @param msg 包含调用错误的方法,以及该方法错误的错误值，和错误码。
     */
    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ":" + msg);
    }

    /**
     * 输出运行告警信息。
     *
     * @param tag 輸出告警日志代表的客户端对象
     * @param msg 产生告警的方法，变量，以及导致告警的值。
     */
    public static void w(String tag, String msg) {
        Log.w(TAG, tag + ":" + msg);
    }

    /**
     * 输出运行信息。
     *
     * @param tag 輸出日志代表的客户端对象
     * @param msg 对象包含的方法、变量信息。
     */
    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ":" + msg);
    }

    /**
     * 输出错误信息（含异常信息），包括错误值信息和异常堆栈信息。
     *
     * @param tag 输出錯誤日志代表的客户端对象
     * @param msg 包含调用错误的方法,以及该方法错误的错误值,和错误码。
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(TAG, tag + ":" + msg, tr);
    }

    /**
     * 输出运行信息（含异常信息）。
     *
     * @param tag 輸出日志代表的客户端对象
     * @param msg 对象包含的方法、变量信息。
     */
    public static void i(String tag, String msg, Throwable tr) {
        Log.i(TAG, tag + ":" + msg, tr);
    }

    /**
     * 输出运行告警信息。
     *
     * @param tag 輸出告警日志代表的客户端对象
     * @param msg 產生告警的方法，变量，以及导致告警的值。
     */
    public static void w(String tag, String msg, Throwable tr) {
        Log.w(TAG, tag + ":" + msg, tr);
    }

    /**
     * 用户调试信息，仅输出日志信息，开关版本不输出。
     *
     * @param tag 輸出調試日志代表的客户端对象
     * @param msg 對象包含的方法、变量信息。
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (sIsHwDetailLog) {
            Log.d(TAG, tag + ":" + msg, tr);
        }
    }
}
