/*
 * Routes error and info logs to a static Printer and prefixes each tag with "WLog-" (tag "Foo"
 * becomes "WLog-Foo"); until printer is set, nothing is logged.
 */
package com.hihonor.magichome.widget_core.utils;

import android.util.Log;

public class WLogUtil {
    private static final String TAG = "WLog-";
    public static Printer printer;

    public static void error(String tag, String log) {
        // Reading the field once means a concurrent reset to null cannot land between the check
        // and the call.
        Printer printer = WLogUtil.printer;
        if (printer != null) {
            printer.println(Log.ERROR, TAG + tag, log);
        }
    }

    public static void info(String tag, String log) {
        Printer printer = WLogUtil.printer;
        if (printer != null) {
            printer.println(Log.INFO, TAG + tag, log);
        }
    }

    /**
     * 日志打印
     */
    public interface Printer {
        /**
         * @param level   日志级别
         * @param tag     标签
         * @param message 消息体
         */
        void println(int level, String tag, String message);
    }
}
