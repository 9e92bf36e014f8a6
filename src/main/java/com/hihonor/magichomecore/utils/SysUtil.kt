/*
 * Gives a ROM version string chosen by the exact, case-sensitive Build.MANUFACTURER value. Listed
 * vendors read their own property through RefSystemProperties, and others fall back to
 * Build.DISPLAY. The value is computed once, on first access.
 */
package com.hihonor.magichomecore.utils

import android.os.Build

//系统工具
object SysUtil {
    private val TAG = "SysUtil"

    // ROM_VERSION 获取 rom 版本号
    val ROM_VERSION: String by lazy {
        when (Build.MANUFACTURER) {
            "HUAWEI" -> RefSystemProperties.get("ro.build.version.emui")
            "HONOR" -> RefSystemProperties.get("ro.build.version.magic")
            "vivo" -> RefSystemProperties.get("ro.vivo.os.version")
            "OPPO" -> RefSystemProperties.get("ro.build.version.opporom")
            "Xiaomi" -> RefSystemProperties.get("ro.miui.ui.version.name")
            else -> Build.DISPLAY
        }
    }
}
