/*
 * Writes a display side mode into a WindowManager.LayoutParams through setDisplaySideMode on
 * HwFrameworkUtils (primary) or HonorFrameworkUtils (fallback). params is lateinit and must be set
 * first, and mode is 0 unless assigned.
 */
package com.hihonor.servicecore.utils

import android.view.WindowManager
import com.hihonor.servicecore.utils.safely.IGetFAction

class SetDisplaySideModeAction : IGetFAction<Unit> {

    lateinit var params: WindowManager.LayoutParams

    var mode: Int = 0

    override fun getPrimaryValue() {
        applyHwSideMode()
    }

    override fun getFallbackValue() {
        applyHonorSideMode()
    }

    fun applyHwSideMode() {
        HwFrameworkUtils.setDisplaySideMode(params, mode)
    }

    fun applyHonorSideMode() {
        HonorFrameworkUtils.setDisplaySideMode(params, mode)
    }
}
