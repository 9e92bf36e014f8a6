package com.hihonor.magichomecore.utils

import android.util.Log

/**
 * Log of one module: every line goes out under the module's tag. A message with arguments is a
 * format string (e.g. "start:%s"); throwables among the arguments, or given first, add their
 * stack trace.
 */
abstract class BaseLog {
    abstract fun getTag(): String

    fun d(msg: String?, vararg args: Any?) {
        Log.d(getTag(), format(msg, args))
    }

    fun i(msg: String?, vararg args: Any?) {
        Log.i(getTag(), format(msg, args))
    }

    fun w(msg: String?, vararg args: Any?) {
        Log.w(getTag(), format(msg, args))
    }

    fun e(msg: String?, vararg args: Any?) {
        Log.e(getTag(), format(msg, args), args.firstOrNull { it is Throwable } as Throwable?)
    }

    fun e(throwable: Throwable?, vararg args: Any?) {
        val msg = args.firstOrNull()?.toString()
        Log.e(getTag(), format(msg, args.drop(1).toTypedArray()), throwable)
    }

    private fun format(msg: String?, args: Array<out Any?>): String {
        val text = msg ?: "null"
        val plain = args.filter { it !is Throwable }
        if (plain.isEmpty()) {
            return text
        }
        return if (text.contains('%')) {
            try {
                String.format(text, *plain.toTypedArray())
            } catch (e: java.util.IllegalFormatException) {
                text + " " + plain.joinToString(" ")
            }
        } else {
            text + " " + plain.joinToString(" ")
        }
    }
}
