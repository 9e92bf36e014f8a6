/*
 * Adds flags to an Intent through a helper: getPrimaryValue calls HwFrameworkUtils.addIntentFlags
 * and getFallbackValue calls HonorFrameworkUtils.addIntentHnFlags, so intent must be set before
 * either call.
 */
package com.hihonor.servicecore.utils

import android.content.Intent
import com.hihonor.servicecore.utils.safely.IGetFAction

class AddHnFlagsAction : IGetFAction<Unit> {

    lateinit var intent: Intent
    var flags: Long = 0L

    override fun getPrimaryValue() {
        applyHwFlags()
    }

    override fun getFallbackValue() {
        applyHonorFlags()
    }

    fun applyHwFlags() {
        HwFrameworkUtils.addIntentFlags(intent, flags)
    }

    fun applyHonorFlags() {
        HonorFrameworkUtils.addIntentHnFlags(intent, flags)
    }
}
