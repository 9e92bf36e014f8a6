/*
 * Reports multi-window mode as a Boolean, from isInMultiWindowMode on HwFrameworkUtils (primary)
 * or on HonorFrameworkUtils (fallback), with no input.
 */
package com.hihonor.servicecore.utils

import com.hihonor.servicecore.utils.safely.IGetFAction

class IsInMultiWindowModeAction : IGetFAction<Boolean> {

    override fun getFallbackValue(): Boolean {
        return HonorFrameworkUtils.isInMultiWindowMode()
    }

    override fun getPrimaryValue(): Boolean {
        return HwFrameworkUtils.isInMultiWindowMode()
    }
}
