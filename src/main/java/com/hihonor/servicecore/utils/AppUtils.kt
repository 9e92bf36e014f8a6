/*
 * Reads the host app's package metadata through serviceCoreGlobalContext and caches its version
 * name and code, and checks whether any activity can open a URI. The version values are lazy, so
 * getPackageInfo runs on their first read. Failures fall back to an empty PackageInfo, which
 * yields "" and 0.
 */
package com.hihonor.servicecore.utils

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import com.hihonor.servicecore.utils.config.serviceCoreGlobalContext

internal object AppUtils {
    private const val TAG = "AppUtils"
    /**
     * Computed once on first access. A null versionName, as in the empty fallback PackageInfo,
     * becomes "".
     */
    internal val APP_VERSION_NAME by lazy {
        getPackageInfo().versionName ?: ""
    }

    internal val APP_VERSION_CODE by lazy {
        getPackageInfo().versionCode
    }


    fun getAppVersionCode(): Int {
        return APP_VERSION_CODE
    }

    fun getAppVersionName(): String {
        return APP_VERSION_NAME
    }

    /**
     * Never returns null. If the package manager is null or the package name is not found, it
     * returns a new empty PackageInfo.
     */
    fun getPackageInfo(): PackageInfo {
        try {
            val packageManager = serviceCoreGlobalContext.packageManager
            if (packageManager != null) {
                return packageManager.getPackageInfo(
                    serviceCoreGlobalContext.packageName, 0)
            } else {
                return PackageInfo()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.errorWithThrowable(TAG, e)
            return PackageInfo()
        }
    }

    /**
     * 获取进程id
     *
     */
    internal val processPid: Int by lazy {
        android.os.Process.myPid()
    }

    /**
     * Builds a VIEW intent for the URI, limited to pkgName when that is non-empty. Returns true
     * when at least one activity resolves with MATCH_DEFAULT_ONLY.
     */
    fun canHandleUri(uri: String, pkgName: String? = null): Boolean {
        val intent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(uri)
            )
        if (!pkgName.isNullOrEmpty()) {
            intent.`package` = pkgName
        }
        val resolveInfo =
            serviceCoreGlobalContext.packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        return resolveInfo.isNotEmpty()
    }
}
