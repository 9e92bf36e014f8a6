/*
 * Routes all logging through one Tree, picked when Logger is initialized: DebugTree when anonymous
 * logging is off, ReleaseTree when it is on. Each companion method forwards to a Tree method. That
 * method checks isLoggable before any formatting, builds the text and hands it to write with
 * applicationTag as the Android tag, putting the caller's tag at the front of the message.
 * ReleaseTree masks every format argument and keeps only a throwable's message. DebugTree prints
 * arguments as given and, with anonymous logging off, full stack traces. Both split long output
 * into pieces of at most 4000 characters.
 */
package com.hihonor.servicecore.utils

import android.util.Log
import com.hihonor.servicecore.utils.config.BuildConfigEx
import com.hihonor.servicecore.utils.config.appVersionString
import com.hihonor.servicecore.utils.config.serviceCoreGlobalContext
import java.io.PrintWriter
import java.io.StringWriter

class Logger {

    companion object {

        /**
         * Picked once from BuildConfigEx.isAnonLogEnabled(). The private setter keeps other files
         * from swapping it, so all callers share this tree.
         */
        var tree: Tree =
            if (!BuildConfigEx.isAnonLogEnabled()) DebugTree() else ReleaseTree()
            private set

        fun debug(tag: String?, message: String?) {
            tree.debug(tag, message)
        }

        fun debugWithArg(tag: String?, message: String?, arg: Any?) {
            tree.debugWithArg(tag, message, arg)
        }

        fun debugWithArgs(tag: String?, message: String?, arg1: Any?, arg2: Any?, arg3: Any?) {
            tree.debugWithArgs(
                tag,
                message,
                arg1,
                arg2,
                arg3
            )
        }

        fun error(message: String?) {
            tree.error(message)
        }

        fun errorWithTag(tag: String?, message: String?) {
            tree.errorWithTag(tag, message)
        }

        fun errorWithThrowable(tag: String?, throwable: Throwable?) {
            tree.errorWithThrowable(tag, throwable)
        }

        fun errorWithArgs(tag: String?, throwable: Throwable?, message: String?, vararg args: Any?) {
            tree.errorWithArgs(tag, throwable, message, *args)
        }

        fun info(message: String?) {
            tree.info(message)
        }

        fun infoWithArgs(tag: String?, message: String?, arg2: Any?, arg3: Any?) {
            tree.infoWithArgs(tag, message, arg2, arg3)
        }

        fun warn(tag: String?, message: String?) {
            tree.warn(tag, message)
        }

        fun warnThrowable(tag: String?, throwable: Throwable?) {
            tree.warnThrowable(tag, throwable)
        }

        /**
         * Goes through logFull with no throwable, so a null or empty message writes nothing,
         * whereas debug with an empty message still writes the tag.
         */
        fun debugFormat(tag: String?, message: String?, vararg args: Any?) {
            tree.logFull(Log.DEBUG, null, tag, message, *args)
        }

        fun infoFormat(tag: String?, message: String?, vararg args: Any?) {
            tree.logFull(Log.INFO, null, tag, message, *args)
        }

        /**
         * Identical to infoFormat: both log at INFO through logFull.
         */
        fun logFormat(tag: String?, message: String?, vararg args: Any?) {
            tree.logFull(Log.INFO, null, tag, message, *args)
        }

        /**
         * Unlike info(message), which writes the bare message, this puts the caller's tag in front
         * of it.
         */
        fun info(tag: String?, message: String?) {
            tree.logWithTag(Log.INFO, tag, message)
        }

        fun error(tag: String?, message: String?) {
            tree.errorWithTag(tag, message)
        }

        fun logThrowable(tag: String?, throwable: Throwable?) {
            tree.errorWithThrowable(tag, throwable)
        }

        fun errorWithThrowable(tag: String?, throwable: Throwable?, message: String?, vararg args: Any?) {
            tree.errorWithArgs(tag, throwable, message, *args)
        }
    }

    abstract class Tree {

        /**
         * Base Android tag from BuildConfigEx. Parameters named tag in the methods below shadow
         * it, so there tag means the caller's tag, which ends up in the message.
         */
        val tag: String = BuildConfigEx.appLogTag

        /**
         * The Android tag of every write: base tag, underscore, app version, then process suffix.
         * For example, base X, version 1.0 and process com.demo.app:push give X_1.0:push. It is
         * lazy, so it is built on the first write and then fixed for this tree.
         */
        val applicationTag: String by lazy {
            "$tag" +
                "_${appVersionString}" +
                "${ProcessUtils.getProcessSuffix(serviceCoreGlobalContext)}"
        }

        fun debug(tag: String?, message: String?) {
            logWithTag(Log.DEBUG, tag, message)
        }

        fun debugWithArg(tag: String?, message: String?, arg: Any?) {
            logWithArg(Log.DEBUG, tag, message, arg)
        }

        fun debugWithArgs(tag: String?, message: String?, arg1: Any?, arg2: Any?, arg3: Any?) {
            logWithThreeArgs(Log.DEBUG, tag, message, arg1, arg2, arg3)
        }

        open fun error(message: String?) {
            log(Log.ERROR, message)
        }

        open fun errorWithTag(tag: String?, message: String?) {
            logWithTag(Log.ERROR, tag, message)
        }

        open fun errorWithThrowable(tag: String?, throwable: Throwable?) {
            logThrowable(Log.ERROR, throwable, tag)
        }

        open fun errorWithArgs(
            tag: String?,
            throwable: Throwable?,
            message: String?,
            vararg args: Any?
        ) {
            logFull(Log.ERROR, throwable, tag, message, *args)
        }

        /**
         * Every log path ends here, with applicationTag as tag and a message that already starts
         * with the caller's tag.
         */
        abstract fun write(
            priority: Int,
            tag: String?,
            message: String,
            throwable: Throwable?
        )

        /**
         * Formatting hook for every argument-taking path. String.format throws when the pattern
         * needs more arguments than given, e.g. format3("%s %s", 1), and that exception reaches
         * the logging caller.
         */
        open fun format3(message: String, vararg args: Any?): String {
            return String.format(message, *args)
        }

        /**
         * With anonymous logging on, only the message is kept, empty if there is none; otherwise
         * the whole stack trace is printed into a string.
         */
        open fun throwableToString(throwable: Throwable): String {
            return if (BuildConfigEx.isAnonLogEnabled()) {
                throwable.message ?: ""
            } else {
                val sw = StringWriter(256)
                val pw = PrintWriter(sw, false)
                throwable.printStackTrace(pw)
                pw.flush()
                sw.toString()
            }
        }

        open fun info(message: String?) {
            log(Log.INFO, message)
        }

        open fun infoWithArgs(tag: String?, message: String?, arg2: Any?, arg3: Any?) {
            logWithTwoArgs(Log.INFO, tag, message, arg2, arg3)
        }

        /**
         * Checked first by every log method, so filtered calls skip formatting and throwable
         * rendering.
         */
        open fun isLoggable(priority: Int): Boolean {
            return BuildConfigEx.isLoggable(priority)
        }

        fun log(priority: Int, message: String?) {
            if (!isLoggable(priority)) return
            // A null message becomes the text null; no caller tag is added.
            val messageStr = message.toString()
            write(priority, applicationTag, messageStr, null)
        }

        fun logWithTag(priority: Int, tag: String?, message: String?) {
            if (!isLoggable(priority)) return
            // A null tag or message shows as the word null, e.g. ("Net", null) writes "Net null".
            write(priority, applicationTag, "$tag $message", null)
        }

        fun logWithArg(
            priority: Int,
            tag: String?,
            message: String?,
            arg: Any?
        ) {
            if (!isLoggable(priority)) return
            var mess1: String? = null
            // Only a non-null message is formatted; a null one is written as "tag null" and the
            // argument is dropped.
            if (message != null) {
                mess1 = format3(message, arg)
            }
            write(priority, applicationTag, "$tag $mess1", null)
        }

        fun logWithTwoArgs(
            priority: Int,
            tag: String?,
            message: String?,
            arg1: Any?,
            arg2: Any?
        ) {
            if (!isLoggable(priority)) return
            var mess1: String? = null
            if (message != null) {
                mess1 = format3(message, arg1, arg2)
            }
            write(priority, applicationTag, "$tag $mess1", null)
        }

        fun logWithThreeArgs(
            priority: Int,
            tag: String?,
            message: String?,
            arg1: Any?,
            arg2: Any?,
            arg3: Any?
        ) {
            if (!isLoggable(priority)) return
            var mess1: String? = null
            if (message != null) {
                mess1 = format3(message, arg1, arg2, arg3)
            }
            write(priority, applicationTag, "$tag $mess1", null)
        }

        fun logThrowable(priority: Int, throwable: Throwable?, tag: String?) {
            if (!isLoggable(priority)) return
            var mess: String? = null
            if (throwable != null) {
                // How much of the throwable appears depends on the tree's throwableToString; a
                // null throwable writes "tag null".
                mess = throwableToString(throwable)
            }
            write(priority, applicationTag, "$tag $mess", throwable)
        }

        /**
         * Shared path of the *Format methods and errorWithArgs. A message is formatted when args
         * are given, and a throwable's text follows it on a new line. A throwable alone gives just
         * its text, and with neither nothing is written. For example, (INFO, null, "Net", "id=%s",
         * 5) writes "Net id=5" in DebugTree and "Net id=******" in ReleaseTree.
         */
        fun logFull(
            priority: Int,
            throwable: Throwable?,
            tag: String?,
            message: String?,
            vararg args: Any?
        ) {
            if (!isLoggable(priority)) return
            var mess: String
            @Suppress("NAME_SHADOWING")
            var message = message
            // Treat an empty message as absent.
            if (message != null && message.isEmpty()) {
                message = null
            }
            var messageOrNullIfEmpty: String? = null
            if (message != null) {
                // Without args the message skips format3, so a literal % in it is printed as is.
                mess = if (args.isNotEmpty()) {
                    format3(message, *args)
                } else message
                if (throwable != null) {
                    mess += """
                        
                        ${throwableToString(throwable)}
                        """.trimIndent()
                }
                messageOrNullIfEmpty = mess
            } else
                if (throwable != null) {
                    messageOrNullIfEmpty = throwableToString(throwable)
                } else {
                    return
                }
            // An empty throwable text leaves just "tag " to be written.
            val finalMessage = if (messageOrNullIfEmpty.isNullOrEmpty()) "" else messageOrNullIfEmpty
            write(priority, applicationTag, "$tag $finalMessage", throwable)
        }

        open fun warn(tag: String?, message: String?) {
            logWithTag(Log.WARN, tag, message)
        }

        open fun warnThrowable(tag: String?, throwable: Throwable?) {
            logThrowable(Log.WARN, throwable, tag)
        }
    }

    class DebugTree : Tree() {

        /**
         * Under 4000 characters the message goes out in one call: ASSERT through Log.wtf, other
         * levels through Log.println.
         */
        override fun write(priority: Int, tag: String?, message: String, throwable: Throwable?) {
            if (message.length < MAX_LOG_LENGTH) {
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, message)
                } else {
                    Log.println(priority, tag, message)
                }
                return
            }

            // Split by line, then ensure each line can fit into Log's maximum length.
            run {
                var i = 0
                val length = message.length
                // Each newline-delimited line is printed on its own, and lines longer than 4000
                // are cut into 4000-char pieces; e.g. one 9000-char line gives 4000, 4000 and
                // 1000. i++ skips the newline itself, and an empty line still prints an empty
                // piece.
                while (i < length) {
                    var newline = message.indexOf('\n', i)
                    newline = if (newline != -1) newline else length
                    do {
                        val end = minOf(newline, i + MAX_LOG_LENGTH)
                        val part = message.substring(i, end)
                        if (priority == Log.ASSERT) {
                            Log.wtf(tag, part)
                        } else {
                            Log.println(priority, tag, part)
                        }
                        i = end
                    } while (i < newline)
                    i++
                }
            }
        }

        companion object {
            /**
             * Upper size of each piece. write compares with <, so a 4000-char line takes the
             * splitting path yet still prints as one piece.
             */
            const val MAX_LOG_LENGTH: Int = 4000
        }
    }

    class ReleaseTree : Tree() {
        /**
         * The character after each % becomes s and every argument becomes ******, e.g. "id=%d,
         * name=%s" with (5, "bob") gives "id=******, name=******".
         */
        override fun format3(message: String, vararg args: Any?): String {
            val param = StringBuilder(message)
            val os = arrayOf<Any?>(*args)
            // Turn every conversion into %s so the masked arguments always fit.
            for (i in param.indices) {
                if (param[i] == '%' && i + 1 < param.length) {
                    param.setCharAt(i + 1, 's')
                }
            }
            // os is a copy of args made by the spread, so the caller's array is untouched.
            for (i in os.indices) {
                os[i] = "******"
            }
            return String.format(param.toString(), *os)
        }

        /**
         * No stack trace here; a throwable without a message shows as ******.
         */
        override fun throwableToString(throwable: Throwable): String {
            return throwable.message ?: "******"
        }

        /**
         * Same splitting rules as DebugTree.write.
         */
        override fun write(priority: Int, tag: String?, message: String, throwable: Throwable?) {
            if (message.length < MAX_LOG_LENGTH) {
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, message)
                } else {
                    Log.println(priority, tag, message)
                }
                return
            }
            var i = 0
            val length = message.length
            while (i < length) {
                var newline = message.indexOf('\n', i)
                newline = if (newline != -1) newline else length
                do {
                    val end = minOf(newline, i + MAX_LOG_LENGTH)
                    val part = message.substring(i, end)
                    if (priority == Log.ASSERT) {
                        Log.wtf(tag, part)
                    } else {
                        Log.println(priority, tag, part)
                    }
                    i = end
                } while (i < newline)
                i++
            }
        }

        companion object {
            const val MAX_LOG_LENGTH = 4000
        }
    }
}
