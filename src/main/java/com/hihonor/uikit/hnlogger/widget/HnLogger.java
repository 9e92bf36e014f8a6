package com.hihonor.uikit.hnlogger.widget;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

/**
 * 版本中日志打印类
 */
public class HnLogger {
    /**
     * Read once at class load. Only the exact string "1" enables debug output, so any other
     * result, including null, leaves it off.
     */
    public static final boolean debuggable = "1".equals(HwReflectUtil.callMethod(
            null, "get", new Class[]{String.class, String.class},
            new Object[]{"hn.uikit.debuggable", "0"},
            "com.hihonor.android.os.SystemPropertiesEx"));

    /**
     * Info output is enabled if ro.debuggable is "1" or ro.logsystem.usertype is "3" or "5". The
     * usertype property defaults to "1" here, so if it is absent, info stays off unless
     * ro.debuggable says otherwise.
     */
    public static final boolean isInfoLoggable =
            "1".equals(HwReflectUtil.callMethod(
                    null, "get", new Class[]{String.class, String.class},
                    new Object[]{"ro.debuggable", "0"},
                    "com.hihonor.android.os.SystemPropertiesEx"))
                    || "3".equals(HwReflectUtil.callMethod(
                    null, "get", new Class[]{String.class, String.class},
                    new Object[]{"ro.logsystem.usertype", "1"},
                    "com.hihonor.android.os.SystemPropertiesEx"))
                    || "5".equals(HwReflectUtil.callMethod(
                    null, "get", new Class[]{String.class, String.class},
                    new Object[]{"ro.logsystem.usertype", "1"},
                    "com.hihonor.android.os.SystemPropertiesEx"));

    /**
     * 获取调用打印接口的类的名称
     *
     * @return String 类名字符串
     */
    @NonNull
    public static String getCallerTag() {
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace == null || stackTrace.length <= 2) {
            return "";
        }
        // Index 2 is the caller only when this method is called directly from a one-argument
        // overload. Calling it from anywhere else names the wrong frame.
        StackTraceElement stackTraceElement = stackTrace[2]; // [0] is getCallerTag,[1] is Log debug, error......
        if (stackTraceElement == null) {
            return "";
        }
        // This uses the source file name, not the class name. Nested and anonymous classes are
        // therefore tagged with their file's name.
        String className = stackTraceElement.getFileName();
        if (TextUtils.isEmpty(className)) {
            return "";
        }
        // Despite its name, this is the last dot, so only the extension is cut: "Foo.java" becomes
        // "Foo".
        int firstDotPos = className.lastIndexOf(".");
        if (firstDotPos != -1) {
            className = className.substring(0, firstDotPos);
        }
        return className;
    }

    /**
     * 以默认类名为tag打印debug级别信息,只有打开debug开关才会打印信息。
     *
     * @param info 对应的信息字符串
     */
    public static void debug(final String info) {
        // Checking here skips the stack walk in getCallerTag while debug is off.
        if (!debuggable) {
            return;
        }
        debug(getCallerTag(), info);
    }

    /**
     * 以默认指定类名为tag打印debug级别信息，只有打开debug开关才会打印信息
     *
     * @param tag tag字符串
     * @param info 对应的信息字符串
     */
    public static void debug(final String tag, final String info) {
        if (!debuggable) {
            return;
        }
        Log.d(tag, "Debug HnLogger_10.0.0.161 : " + info, null);
    }

    /**
     * 以默认类名为tag打印error信息
     *
     * @param info 对应的信息字符串
     */
    public static void error(final String info) {
        error(getCallerTag(), info);
    }

    /**
     * 以默认指定类名为tag打印error信息
     *
     * @param tag  tag字符串
     * @param info 对应的信息字符串
     */
    public static void error(final String tag, final String info) {
        error(tag, info, null);
    }

    /**
     * 以默认指定类名为tag打印error信息
     *
     * @param tag  tag字符串
     * @param info 对应的信息字符串
     * @param t 抛出的异常
     */
    public static void error(final String tag, final String info, final Throwable t) {
        // Error and warning output have no switch and are always passed to Log.
        Log.e(tag, "Error HnLogger_10.0.0.161 : " + info, t);
    }

    /**
     * 以默认类名为tag打印info级别信息
     *
     * @param info 对应的信息字符串
     */
    public static void info(final String info) {
        if (!isInfoLoggable) {
            return;
        }
        info(getCallerTag(), info);
    }

    /**
     * 以默认指定类名为tag打印info级别信息
     *
     * @param tag  tag字符串
     * @param info 对应的信息字符串
     */
    public static void info(final String tag, final String info) {
        if (!isInfoLoggable) {
            return;
        }
        Log.i(tag, "Info HnLogger_10.0.0.161 : " + info, null);
    }

    /**
     * 获取debug开关的状态
     *
     * @return boolean debug开关状态，true为开启状态，false为关闭状态
     */
    public static boolean isDebuggable() {
        return debuggable;
    }

    /**
     * 以默认类名为tag打印warning信息
     *
     * @param info 对应的信息字符串
     */
    public static void warning(final String info) {
        warning(getCallerTag(), info);
    }

    /**
     * 以默认指定类名为tag打印warning信息
     *
     * @param tag  tag字符串
     * @param info 对应的信息字符串
     */
    public static void warning(final String tag, final String info) {
        Log.w(tag, "Warning HnLogger_10.0.0.161 : " + info, null);
    }

    /** debug(info), under the short name the kit's callers use. */
    public static void b(final String info) {
        debug(info);
    }

    /** info(tag, info), under the short name the kit's callers use. */
    public static void c(final String tag, final String info) {
        info(tag, info);
    }

    /** error(tag, info), under the short name the kit's callers use. */
    public static void e(final String tag, final String info) {
        error(tag, info);
    }

    /** warning(tag, info), under the short name the kit's callers use. */
    public static void h(final String tag, final String info) {
        warning(tag, info);
    }

    /** Verbose output goes with debug, under the short name the kit's callers use. */
    public static void k(final String tag, final String info) {
        debug(tag, info);
    }
}
