/*
 * Returns the display mode as an Int, from HwFrameworkUtils.getDisplayMode on the primary path or
 * HonorFrameworkUtils.getDisplayMode on the fallback.
 */
package com.hihonor.servicecore.utils

import com.hihonor.servicecore.utils.safely.IGetFAction

class GetDisplayModeAction : IGetFAction<Int> {

    override fun getPrimaryValue(): Int {
        return HwFrameworkUtils.getDisplayMode()
    }

    override fun getFallbackValue(): Int {
        return HonorFrameworkUtils.getDisplayMode()
    }
}
