/*
 * Reads a string system property through getHwSystemProperty on HwFrameworkUtils for the primary
 * path and getHonorSystemProperty on HonorFrameworkUtils for the fallback, names imported from the
 * safely package. propertyName and defValue start as null and are passed unchanged.
 */
package com.hihonor.servicecore.utils

import com.hihonor.servicecore.utils.safely.IGetFAction
import com.hihonor.servicecore.utils.safely.getHonorSystemProperty
import com.hihonor.servicecore.utils.safely.getHwSystemProperty

class GetSystemPropertyExAction : IGetFAction<String?> {

    var propertyName: String? = null
    var defValue: String? = null

    override fun getPrimaryValue(): String? {
        return HwFrameworkUtils.getHwSystemProperty(propertyName, defValue)
    }

    override fun getFallbackValue(): String? {
        return HonorFrameworkUtils.getHonorSystemProperty(propertyName, defValue)
    }
}
