package com.hihonor.guardjobutil.util

import android.util.Log

/**
 * Log of the guard job module, under one tag prefix.
 */
object LogUtil {
    private const val PREFIX = "GuardJob_"

    fun info(tag: String, msg: String) {
        Log.i(PREFIX + tag, msg)
    }

    fun warn(tag: String, msg: String) {
        Log.w(PREFIX + tag, msg)
    }

    fun error(tag: String, msg: String) {
        Log.e(PREFIX + tag, msg)
    }

    fun exception(tag: String, msg: String, throwable: Throwable) {
        Log.e(PREFIX + tag, msg, throwable)
    }
}
