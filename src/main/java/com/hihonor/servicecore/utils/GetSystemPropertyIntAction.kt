/*
 * Reads an Int system property from HwFrameworkUtils (primary) or HonorFrameworkUtils (fallback).
 * If the fields are never set, the query uses a null name with default 0.
 */
package com.hihonor.servicecore.utils

import com.hihonor.servicecore.utils.safely.IGetFAction

class GetSystemPropertyIntAction : IGetFAction<Int> {

    var propertyName: String? = null
    var defValue: Int = 0

    override fun getPrimaryValue(): Int {
        return HwFrameworkUtils.getSystemPropertyInt(propertyName, defValue)
    }

    override fun getFallbackValue(): Int {
        return HonorFrameworkUtils.getSystemPropertyInt(propertyName, defValue)
    }
}
