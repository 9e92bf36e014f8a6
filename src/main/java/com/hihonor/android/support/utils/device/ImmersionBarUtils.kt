/*
 * Applies system bar styling to an activity, choosing bar icon contrast from the current
 * night-mode flag.
 */
package com.hihonor.android.support.utils.device

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import com.hihonor.android.support.R
import com.hihonor.immersionbar.ImmersionBar

/**
 * ImmersionBar
 */
object ImmersionBarUtils {

    fun isDarkMode(activity: Activity): Boolean {
        return (activity.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_YES) != 0
    }

    fun setStatusBar(activity: Activity) {
        // True only above API 33, so fitsSystemWindows is enabled from API 34 on.
        val isUseMagicMode= Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU
        ImmersionBar
            .with(activity)
            .fullScreen(false)
            .fitsSystemWindows(isUseMagicMode)
            .navigationBarColor(R.color.magic_support_color_support_bg)
            .statusBarColor(R.color.magic_support_color_support_bg)
            .statusBarDarkFont(!isDarkMode(activity))
            .navigationBarDarkIcon(!isDarkMode(activity))
            .init()
    }

}
