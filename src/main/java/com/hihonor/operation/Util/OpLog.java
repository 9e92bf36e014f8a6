package com.hihonor.operation.Util;

import android.util.Log;

import com.hihonor.kitassistant.NullCoalesce;

/**
 * 日志工具类
 */
public class OpLog {
    /**
     * 记录debug级别日志
     *
     * @param tag 事件标识
     * @param msg 事件内容
     */
    public static void debug(String tag, String msg) {
        // A null message is logged as empty text; the tag is passed unchanged. The same applies to
        // every level below.
        Log.d(tag, (String) NullCoalesce.firstNonNull(msg, ""));
    }

    /**
     * 记录info级别日志
     *
     * @param tag 事件标识
     * @param msg 事件内容
     */
    public static void info(String tag, String msg) {
        Log.i(tag, (String) NullCoalesce.firstNonNull(msg, ""));
    }

    /**
     * 记录warn级别日志
     *
     * @param tag 事件标识
     * @param msg 事件内容
     */
    public static void warn(String tag, String msg) {
        Log.w(tag, (String) NullCoalesce.firstNonNull(msg, ""));
    }

    /**
     * 记录error级别日志
     *
     * @param tag 事件标识
     * @param msg 事件内容
     */
    public static void error(String tag, String msg) {
        Log.e(tag, (String) NullCoalesce.firstNonNull(msg, ""));
    }

}
