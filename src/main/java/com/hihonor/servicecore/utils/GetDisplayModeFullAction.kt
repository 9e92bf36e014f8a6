/*
 * Returns the full display mode: the primary path uses HwFrameworkUtils.getFullDisplayMode and the
 * fallback uses HonorFrameworkUtils.getDisplayModeFull, with no input.
 */
package com.hihonor.servicecore.utils

import com.hihonor.servicecore.utils.safely.IGetFAction

class GetDisplayModeFullAction : IGetFAction<Int> {

    override fun getFallbackValue(): Int {
        return HonorFrameworkUtils.getDisplayModeFull()
    }

    override fun getPrimaryValue(): Int {
        return HwFrameworkUtils.getFullDisplayMode()
    }
}
