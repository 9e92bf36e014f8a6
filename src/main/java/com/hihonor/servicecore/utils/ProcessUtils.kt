/*
 * Finds the current process name by trying Application.getProcessName, then
 * ActivityThread.currentProcessName by reflection, then the running-process list by pid. From the
 * name it derives the suffix after the last colon that Logger puts in its tag, and both are cached
 * in fields of this object.
 */
package com.hihonor.servicecore.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.text.TextUtils
import android.util.Log

object ProcessUtils {

    private var cachedProcessName: String? = null

    private var cachedProcessSuffix: String? = null


    fun getProcessName(context: Context): String? {
        // Only a non-empty name counts as cached, so an empty result is looked up again on the
        // next call.
        if (!cachedProcessName.isNullOrEmpty()) {
            return cachedProcessName
        }
        return getApplicationProcessName().also {
            cachedProcessName = it
            if (cachedProcessName.isNullOrEmpty()) {
                // Each fallback runs only when the one before gave null or empty; the last result
                // is stored and returned even if empty.
                cachedProcessName = getCurrentProcessName()
                if (cachedProcessName.isNullOrEmpty()) {
                    cachedProcessName = getProcessNameByPid(
                        context,
                        Process.myPid(),
                    )
                    return cachedProcessName
                } else {
                    return cachedProcessName
                }
            } else {
                return cachedProcessName
            }
        }
    }

    @SuppressLint("PrivateApi")
    fun getCurrentProcessName(): String? {
        var processName: String? = null
        try {
            val clazz = Class.forName(
                "android.app.ActivityThread",
                false,
                Application::class.java.classLoader
            )
            val method = clazz.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            val invoke = method.invoke(null)
            if (invoke is String) {
                processName = invoke
            }
        } catch (e: Throwable) {
            Log.e("ProcessUtils", e.message.orEmpty())
        }
        return processName
    }

    fun getApplicationProcessName(): String {
        return Application.getProcessName()
    }

    fun getProcessSuffix(context: Context?): String {
        // The suffix is cached even when empty, so it is computed once; a null context returns
        // empty without caching.
        if (cachedProcessSuffix != null) {
            return cachedProcessSuffix ?: ""
        }

        if (context == null) {
            return ""
        }

        val process = getProcessName(context)
        // A process named exactly like the package, as the main one is by default, gets no suffix.
        if (process.isNullOrEmpty() || TextUtils.equals(context.packageName, process)
        ) {
            cachedProcessSuffix = ""
            return ""
        }

        // Keeps the colon: process com.demo.app:push gives :push, and a name without a colon gives
        // empty.
        cachedProcessSuffix = process.lastIndexOf(":").let {
            if (it < 0) "" else process.substring(it)
        }

        return cachedProcessSuffix ?: ""
    }

    @JvmStatic
    fun getProcessNameByPid(context: Context, pid: Int): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = manager.runningAppProcesses
        if (processes != null && processes.isNotEmpty()) {
            for (processInfo in processes) {
                if (processInfo.pid == pid) {
                    return processInfo.processName
                }
            }
        }
        // Empty, not null, when no running process has this pid.
        return ""
    }
}
