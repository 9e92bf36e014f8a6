/*
 * Runs an IGetFAction's primary or fallback action depending on DeviceUtils.isLowMagicVersion().
 * getFAction must be assigned before invoke is called.
 */
package com.hihonor.servicecore.utils.safely

import com.hihonor.servicecore.utils.DeviceUtils

internal class SetFActionSafelyAction : () -> Unit? {
    lateinit var getFAction: IGetFAction<Unit>

    override fun invoke(): Unit? {
        return if (DeviceUtils.isLowMagicVersion()) {
            getFAction.getPrimaryValue()
        } else {
            getFAction.getFallbackValue()
        }
    }
}
