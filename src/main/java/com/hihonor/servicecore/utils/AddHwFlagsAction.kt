/*
 * Adds window flags to a WindowManager.LayoutParams: the primary path calls
 * HwFrameworkUtils.addWindowFlags and the fallback calls HonorFrameworkUtils.addLayoutHwFlags,
 * both with the same params and flags, so params must be set first.
 */
package com.hihonor.servicecore.utils

import android.view.WindowManager
import com.hihonor.servicecore.utils.safely.IGetFAction

class AddHwFlagsAction : IGetFAction<Unit> {

    lateinit var params: WindowManager.LayoutParams

    var flags: Int = 0

    override fun getPrimaryValue() {
        applyHwFlags()
    }

    override fun getFallbackValue() {
        applyHonorFlags()
    }

    fun applyHwFlags() {
        HwFrameworkUtils.addWindowFlags(params, flags)
    }

    fun applyHonorFlags() {
        HonorFrameworkUtils.addLayoutHwFlags(params, flags)
    }
}
