package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.util.Log;

/**
 * 异常日志类
 *
 */
public final class ExceptionLogger {
    /**
     * 输出Throwable的message，需要在外部描述性建议
     *
     * @param thr Throwable
     * @param sb  StringBuilder
     * @param tag String
     */
    public static void logError(Throwable thr, StringBuilder sb, String tag) {
        // Appends to the caller's builder, so that builder then holds the message. A null message
        // appends "null".
        sb.append(thr.getMessage());
        Log.e(tag, sb.toString());
    }
}
