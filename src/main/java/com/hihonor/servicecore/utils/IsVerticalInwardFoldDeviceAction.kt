/*
 * Reports whether the device is a vertical inward-fold device, asking HwFrameworkUtils on the
 * primary path and HonorFrameworkUtils on the fallback.
 */
package com.hihonor.servicecore.utils

import com.hihonor.servicecore.utils.safely.IGetFAction

class IsVerticalInwardFoldDeviceAction : IGetFAction<Boolean> {

    override fun getFallbackValue(): Boolean {
        return HonorFrameworkUtils.isVerticalInwardFoldDevice()
    }

    override fun getPrimaryValue(): Boolean {
        return HwFrameworkUtils.isVerticalInwardFoldDevice()
    }
}
