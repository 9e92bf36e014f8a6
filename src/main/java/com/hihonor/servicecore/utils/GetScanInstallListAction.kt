/*
 * Fetches the scan-install list as a nullable list of strings, from HwFrameworkUtils on the
 * primary path or HonorFrameworkUtils on the fallback, so callers must handle null.
 */
package com.hihonor.servicecore.utils

import com.hihonor.servicecore.utils.safely.IGetFAction

class GetScanInstallListAction : IGetFAction<List<String>?> {

    override fun getFallbackValue(): List<String>? {
        return HonorFrameworkUtils.getScanInstallList()
    }

    override fun getPrimaryValue(): List<String>? {
        return HwFrameworkUtils.getScanInstallList()
    }
}
