/*
 * Reports whether the intelliability_enabled setting is on, using SceneExtensions.
 */
package com.hihonor.sceneservice.util

import android.content.Context

/**
 * 一个工具类，封装一些常用的方法
 */
object Utils {

    fun isIntelliabilityEnabled(context: Context): Boolean {
        return with(SceneExtensions) { "intelliability_enabled".isSettingEnabled(context) }
    }
}
