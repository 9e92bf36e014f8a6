/*
 * Reads service urls for callers that hold a Context. They can come from the presets and JSON data
 * that the repository serves through GrsUserCase, or from the per-app JSON that GrsCacheManager
 * saves in shared preferences. Each instance injects its use case when it is built and passes its
 * own context to every call.
 */
package com.hihonor.batterycore.grs.biz.prestation.manager

import android.content.Context
import com.hihonor.batterycore.grs.biz.domain.di.component.DaggerUseCaseComponent
import com.hihonor.batterycore.grs.biz.domain.model.AppInfo
import com.hihonor.batterycore.grs.biz.domain.usecase.GrsUserCase
import com.hihonor.batterycore.grs.utils.L
import com.hihonor.servicecore.utils.MoshiUtils
import com.hihonor.servicecore.utils.SPUtils
import dagger.Lazy
import javax.inject.Inject

/**
 * grs local data service.
 */
class GrsLocalDataService(private val context: Context) {
    @Inject
    lateinit var grsUserCase: Lazy<GrsUserCase>

    /**
     * Builds a new Dagger component for each instance to fill grsUserCase; the Lazy wrapper defers
     * creating the use case until first use.
     */
    init {
        DaggerUseCaseComponent.create().inject(this)
    }

    /**
     * get local preset server address.
     * @param serviceName serviceName
     * @param filePath filePath
     * @return urls
     */
    fun getLocalAddress(
        serviceName: String,
        filePath: String? = null
    ): String {
        return grsUserCase.get().getLocalAddress(context, serviceName, filePath)
    }

    /**
     * get cached urls of a service and country from local storage.
     * @param appName appName
     * @param serviceName serviceName
     * @param country countryCode
     * @param fileCacheName fileCacheName
     * @return urls
     */
    fun getLocalCacheRootUrl(
        appName: String,
        serviceName: String,
        country: String,
        fileCacheName: String? = null
    ): MutableMap<String, String>? {
        // A null or empty name falls back to the preference file that
        // GrsCacheManager.setValueInCache writes to.
        val cacheName = if (fileCacheName?.isEmpty() == true || fileCacheName == null) {
            "grs_local_battery_cache_sp"
        } else {
            fileCacheName
        }
        L.i("%s getLocalCacheRootUrl", "grs_log_battery_console")
        return try {
            val localAppInfoStr = SPUtils.getStringValue(
                context,
                cacheName,
                appName,
                ""
            )
            if (localAppInfoStr.isNullOrBlank()) {
                L.i("%s loadLocalCache,local cache is null", "grs_log_battery_console")
                return null
            }
            // A missing or blank entry, or JSON that Moshi cannot turn into an AppInfo, ends in
            // null. Any exception thrown while reading or parsing is caught below and also gives
            // null.
            val localAppInfo =
                MoshiUtils.fromJson<AppInfo>(localAppInfoStr, AppInfo::class.java)
                    ?: return null
            // Looks up the service first, then the country inside it. If either is absent the
            // result is null, as it also is when the country has no addresses.
            val localRootInfo =
                localAppInfo.services?.find { it.serviceName == serviceName }
                    ?.countries?.find { it.country == country }
            L.i(
                "%s loadLocalCache,rootInfo is null=%s sdkUrl=" + localRootInfo?.addresses.isNullOrEmpty(),
                "grs_log_battery_console",
                localRootInfo?.addresses == null
            )
            localRootInfo?.addresses
        } catch (e: Exception) {
            L.e("%s isLocalFileContainsRoot exception=" + e.message, "grs_log_battery_console")
            null
        }
    }

    /**
     * get local json data.
     * @param serviceName serviceName
     * @param country countryCode
     * @param filePath filePath
     * @return urls
     */
    fun loadJsonData(
        serviceName: String,
        country: String,
        filePath: String? = null
    ): MutableMap<String, String>? {
        return grsUserCase.get().getLocalJsonData(context, serviceName, country, filePath)
    }
}
