/*
 * Picks an IGetFAction's primary value when DeviceUtils.isLowMagicVersion() is true, and its
 * fallback otherwise. getFAction must be assigned before invoke is called.
 */
package com.hihonor.servicecore.utils.safely

import com.hihonor.servicecore.utils.DeviceUtils

internal class GetFBitmapSafelyAction : () -> Any? {
    lateinit var getFAction: IGetFAction<Any>

    override fun invoke(): Any? {
        return if (DeviceUtils.isLowMagicVersion()) {
            getFAction.getPrimaryValue()
        } else {
            getFAction.getFallbackValue()
        }
    }
}
