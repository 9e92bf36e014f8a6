/*
 * Sets up screen handling for an Activity. The primary path passes the activity and the init,
 * rotation and insets callbacks to HwFrameworkUtils.initScreenInsets, and the fallback passes the
 * same four to HonorFrameworkUtils.setScreenInsetsListener.
 */
package com.hihonor.servicecore.utils

import android.app.Activity
import com.hihonor.servicecore.utils.safely.IGetFAction

class InitScreenAction : IGetFAction<Unit> {

    /**
     * All four lateinit fields must be set before either path runs, because reading an unset one
     * throws UninitializedPropertyAccessException.
     */
    lateinit var  activity: Activity
    lateinit var initCallback: FrameworkUtils.ScreenInitCallback
    lateinit var rotationCallback: FrameworkUtils.ScreenRotationCallback
    lateinit var insetsCallback: FrameworkUtils.ScreenWindowInsetsCallback

    override fun getPrimaryValue() {
        initHwScreen()
    }

    override fun getFallbackValue() {
       initHonorScreen()
    }

    fun initHonorScreen() {
        HonorFrameworkUtils.setScreenInsetsListener(
            activity,
            initCallback,
            rotationCallback,
            insetsCallback
        )
    }
    fun initHwScreen() {
        HwFrameworkUtils.initScreenInsets(
            activity,
            initCallback,
            rotationCallback,
            insetsCallback
        )
    }
}
