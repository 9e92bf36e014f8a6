/*
 * Holds a device snapshot: brand and model from Build, and system, ROM and MagicUI versions from
 * AppLogUtils.
 */
package com.hihonor.android.support.bean

import android.os.Build
import com.hihonor.android.support.logservice.utils.AppLogUtils

/**
 * Defaults are read when each instance is built; only app_version is mutable and starts empty, to
 * be filled in later.
 */
data class DeviceInfo(
    /**
     * 品牌
     */
    val brand: String = Build.BRAND,

    /**
     * 系统版本
     */
    val sys_version: String = AppLogUtils.getSystemVer(),

    /**
     * 机型
     */
    val model: String = Build.MODEL,

    /**
     * ROM版本
     */
    val rom_version: String = AppLogUtils.getSystemRomVer(),

    /**
     * MagicUI版本
     */
    val magic_version: String = AppLogUtils.getMagicUIVer(),

    /**
     * APP版本
     */
    var app_version: String? = ""
)
