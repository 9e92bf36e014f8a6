package com.hihonor.servicecore.utils

import android.util.Log

/**
 * Untagged log calls (format string and arguments, or a throwable) over Logger's tree; the entries
 * carry the "LogUtils" tag in their text.
 */
object LogUtils {
    private const val TAG = "LogUtils"

    fun d(message: String?, vararg args: Any?) {
        Logger.tree.logFull(Log.DEBUG, null, TAG, message, *args)
    }

    fun d(throwable: Throwable?) {
        Logger.tree.logThrowable(Log.DEBUG, throwable, TAG)
    }

    fun i(message: String?, vararg args: Any?) {
        Logger.tree.logFull(Log.INFO, null, TAG, message, *args)
    }

    fun info(message: String?, vararg args: Any?) {
        i(message, *args)
    }

    fun logFormat(message: String?, vararg args: Any?) {
        i(message, *args)
    }

    fun e(message: String?, vararg args: Any?) {
        Logger.tree.logFull(Log.ERROR, null, TAG, message, *args)
    }

    fun e(throwable: Throwable?, message: String?, vararg args: Any?) {
        Logger.tree.logFull(Log.ERROR, throwable, TAG, message, *args)
    }

    fun error(message: String?, vararg args: Any?) {
        e(message, *args)
    }

    fun error(throwable: Throwable?) {
        Logger.tree.logThrowable(Log.ERROR, throwable, TAG)
    }

    fun logThrowable(throwable: Throwable?) {
        error(throwable)
    }
}
