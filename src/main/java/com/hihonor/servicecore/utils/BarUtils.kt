/*
 * Lazily decides whether full screen is supported and builds framework class names from
 * DeviceUtils.emVendor.
 */
package com.hihonor.servicecore.utils

import android.annotation.SuppressLint
import android.os.Build

@SuppressLint("Deprecated")
internal object BarUtils {
    private const val TAG = "BarUtils"

    val isSupportFullScreen by lazy {
        // True if the property ro.config.hw_tint is true or the SDK is newer than P. It is
        // evaluated and logged only once.
        val isSupportFullScreen = (FrameworkUtils.getSystemPropertyBoolean("ro.config.hw_tint", false)
                || Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
        Logger.debug(TAG, "isSupportFullScreen:$isSupportFullScreen")
        isSupportFullScreen
    }

    var actionBarClassName = "com.${DeviceUtils.emVendor}.android.widget.ActionBarEx"

    private var windowManagerClassName = "com.${DeviceUtils.emVendor}.android.app.WindowManagerEx"
}
