/*
 * Asks HwFrameworkUtils (primary) or HonorFrameworkUtils (fallback) to scan-install the APK at
 * apkPath and returns their Boolean result. An unset path is sent as an empty string, never as
 * null.
 */
package com.hihonor.servicecore.utils

import com.hihonor.servicecore.utils.safely.IGetFAction

class ScanInstallApkAction : IGetFAction<Boolean> {

    var apkPath: String? = null

    override fun getFallbackValue(): Boolean {
        return HonorFrameworkUtils.scanInstallApk(apkPath.orEmpty())
    }

    override fun getPrimaryValue(): Boolean {
        return HwFrameworkUtils.scanInstallApk(apkPath.orEmpty())
    }
}
