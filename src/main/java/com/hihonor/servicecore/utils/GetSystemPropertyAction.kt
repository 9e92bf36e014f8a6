/*
 * Reads a string system property: both paths pass propertyName and defValue, which stay null
 * unless set, to getSystemProperty on HwFrameworkUtils (primary) or HonorFrameworkUtils
 * (fallback).
 */
package com.hihonor.servicecore.utils

import com.hihonor.servicecore.utils.safely.IGetFAction

class GetSystemPropertyAction : IGetFAction<String?> {

    var propertyName: String? = null
    var defValue: String? = null

    override fun getPrimaryValue(): String? {
        return HwFrameworkUtils.getSystemProperty(propertyName, defValue)
    }

    override fun getFallbackValue(): String? {
        return HonorFrameworkUtils.getSystemProperty(propertyName, defValue)
    }
}
