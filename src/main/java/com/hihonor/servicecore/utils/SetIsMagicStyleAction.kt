/*
 * Applies magicStyle to a WindowManager.LayoutParams: the primary path calls
 * HwFrameworkUtils.setMagicStyle and the fallback calls HonorFrameworkUtils.setIsMagicStyle.
 * params must be set beforehand, and magicStyle is passed as 0 if never set.
 */
package com.hihonor.servicecore.utils

import android.view.WindowManager
import com.hihonor.servicecore.utils.safely.IGetFAction

class SetIsMagicStyleAction : IGetFAction<Unit> {

    lateinit var params: WindowManager.LayoutParams
    var magicStyle: Int = 0


    override fun getPrimaryValue() {
        applyHwMagicStyle()
    }

    override fun getFallbackValue() {
        applyHonorMagicStyle()
    }

    fun applyHwMagicStyle() {
         HwFrameworkUtils.setMagicStyle(params, magicStyle)
    }

    fun applyHonorMagicStyle() {
        HonorFrameworkUtils.setIsMagicStyle(params, magicStyle)
    }
}
