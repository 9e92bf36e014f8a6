/*
 * Reports whether the device is foldable, asking HwFrameworkUtils on the primary path and
 * HonorFrameworkUtils on the fallback.
 */
package com.hihonor.servicecore.utils

import com.hihonor.servicecore.utils.safely.IGetFAction

class IsFoldableAction : IGetFAction<Boolean> {

    override fun getFallbackValue(): Boolean {
        return HonorFrameworkUtils.isFoldable()
    }

    override fun getPrimaryValue(): Boolean {
        return HwFrameworkUtils.isFoldable()
    }

}
