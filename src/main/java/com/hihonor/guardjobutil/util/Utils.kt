/*
 * Provides the application context and the current process name without needing a Context passed
 * in. Both return null instead of throwing when the lookup fails.
 */
package com.hihonor.guardjobutil.util

import android.content.Context
import android.os.Process
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object Utils {
    /**
     * Gets the Application by reflection through ActivityThread.currentActivityThread; any
     * reflective failure, including a null thread, yields null.
     */
    fun getApplicationContext(): Context? {
        return runCatching {
            val clz = Class.forName("android.app.ActivityThread")
            val m = clz.getMethod("currentActivityThread").invoke(clz)
            m.javaClass.getMethod("getApplication").invoke(m) as Context
        }.getOrNull()
    }

    fun getProcessName(): String? {
        var reader: BufferedReader? = null
        try {
            val processSignFile = File("/proc/${Process.myPid()}/cmdline")
            reader = BufferedReader(
                InputStreamReader(
                    processSignFile.inputStream(),
                    StandardCharsets.UTF_8,
                ),
            )
            val str = StringBuilder()
            var line: String?
            if (reader.readLine().also { line = it } != null) {
                str.append(line)
            }
            return str.toString().trim { it <= ' ' }
        } catch (e: NullPointerException) {
            return null
        } catch (e: Exception) {
            return null
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                // 关闭失败时忽略
            }
        }
    }
}
