/*
 * Treats the receiver string as a global setting name and returns true only when its value is 1.
 */
package com.hihonor.sceneservice.util

import android.content.Context
import android.provider.Settings

object SceneExtensions {

    fun String.isSettingEnabled(context: Context): Boolean {
        return Settings.Global.getInt(
            context.contentResolver,
            this,
            0
        ) == 1
    }
}
