/*
 * Resolves a URL map for a GRS request by looking up the app, then the service, then the country
 * in the in-memory cache held by GrsCacheManager. A miss at any of these levels reads the local
 * cache through GrsLocalDataService, then triggers a remote fetch, then falls back to bundled JSON
 * data. The remote fetch is skipped when grsPriority is 2. Otherwise the fetched map is stored on
 * the request and written to the cache on an IO coroutine. Construction injects the use case, so
 * every method can rely on it, and clearCache empties the memory, preference and client caches.
 */
package com.hihonor.batterycore.grs.biz.prestation.manager

import android.content.Context
import com.hihonor.batterycore.grs.biz.domain.di.component.DaggerUseCaseComponent
import com.hihonor.batterycore.grs.biz.domain.model.AppInfo
import com.hihonor.batterycore.grs.biz.domain.model.CountryInfo
import com.hihonor.batterycore.grs.biz.domain.model.GrsRequestInfo
import com.hihonor.batterycore.grs.biz.domain.usecase.GrsUserCase
import com.hihonor.batterycore.grs.biz.prestation.model.GRSConfig
import com.hihonor.batterycore.grs.utils.GrsConfigUtil
import com.hihonor.batterycore.grs.utils.L
import com.hihonor.servicecore.utils.SPUtils
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GrsManagerService(
    private val context: Context,
    private val grsConfig: GRSConfig = GRSConfig(),
    private val appNameApplication: String? = null,
    private val appVirtuallyApplication: String? = null
) {

    @Inject
    lateinit var grsUserCase: Lazy<GrsUserCase>

    init {
        // Only grsEnv 1 enables the test environment; 0 or any other value passes false. This runs
        // before injection.
        GrsConfigUtil.enableTestEnv(grsConfig.grsEnv == 1)
        // grsUserCase is lateinit and is filled only here. Because it is a Lazy, the GrsUserCase
        // itself is not created until the first get() in getRemoteUrlForCache or clearCache.
        DaggerUseCaseComponent.create().inject(this)
    }

    //获取服务
    fun getCacheUrlMap(grsRequestInfo: GrsRequestInfo): MutableMap<String, String>? {
        // Any exception from the cache lookups or the synchronous remote fetch is caught and
        // turned into a null result.
        return try {
            val appBean: AppInfo? = GrsCacheManager.instance.getCacheMap()[grsRequestInfo.appName]
            if (appBean == null) {
                L.d("%s GrsManagerService---------->appBean is null", "grs_log_battery_console")
                var urlMap: MutableMap<String, String>? =
                    GrsLocalDataService(context).getLocalCacheRootUrl(
                        grsRequestInfo.appName, grsRequestInfo.serviceName,
                        grsRequestInfo.countryCode
                    )
                // The remote fetch runs synchronously, but its result is not returned here. It
                // only refreshes the cache so that later calls find the entry, while this call
                // returns the local or bundled value.
                getRemoteUrlForCache(context, grsRequestInfo)

                // Bundled JSON read from filePath is the last fallback, used only when the local
                // cache has no entry.
                if (urlMap == null) {
                    urlMap = GrsLocalDataService(context).loadJsonData(
                        grsRequestInfo.serviceName,
                        grsRequestInfo.countryCode,
                        grsRequestInfo.filePath
                    )
                }
                return urlMap
            }
            // The first service whose name matches wins. A null services list is treated like no
            // match.
            val serviceBean =
                appBean.services?.firstOrNull { grsRequestInfo.serviceName == it.serviceName }
            if (serviceBean == null) {
                L.d("%s GrsManagerService---------->serviceBean is null", "grs_log_battery_console")
                var urlMap: MutableMap<String, String>? =
                    GrsLocalDataService(context).getLocalCacheRootUrl(
                        grsRequestInfo.appName, grsRequestInfo.serviceName,
                        grsRequestInfo.countryCode
                    )
                getRemoteUrlForCache(context, grsRequestInfo)
                if (urlMap == null) {
                    urlMap = GrsLocalDataService(context).loadJsonData(
                        grsRequestInfo.serviceName,
                        grsRequestInfo.countryCode,
                        grsRequestInfo.filePath
                    )
                }
                return urlMap
            } else {
                // countryBean is null when countries is null or no code matches; getCountryUrl
                // handles that case.
                val countryBean =
                    serviceBean.countries?.firstOrNull { grsRequestInfo.countryCode == it.country }
                return getCountryUrl(countryBean, grsRequestInfo)
            }
        } catch (e: Exception) {
            L.e("%s GrsManagerService exception:" + e.message, "grs_log_battery_console")
            null
        }
    }

    /**
     * 从国家信息里获取Url，
     * 没有时从本地缓存取，本地缓存也没有就去assets中取
     *
     * @param countryBean 数据bean
     * @param grsRequestInfo 请求信息
     */
    private fun getCountryUrl(
        countryBean: CountryInfo?,
        grsRequestInfo: GrsRequestInfo
    ): MutableMap<String, String>? {
        // A country whose addresses are null is treated the same as a missing country.
        var urlMap = countryBean?.addresses
        if (urlMap == null) {
            L.d("%s GrsManagerService---------->countryBean is null", "grs_log_battery_console")
            //本地没有就去本地缓存，assets中的数据中取
            urlMap = GrsLocalDataService(context).getLocalCacheRootUrl(
                grsRequestInfo.appName, grsRequestInfo.serviceName,
                grsRequestInfo.countryCode
            )
            getRemoteUrlForCache(context, grsRequestInfo)
            if (urlMap == null) {
                urlMap = GrsLocalDataService(context).loadJsonData(
                    grsRequestInfo.serviceName,
                    grsRequestInfo.countryCode,
                    grsRequestInfo.filePath
                )
            }

        }
        return urlMap
    }

    private fun getRemoteUrlForCache(
        context: Context,
        grsRequestInfo: GrsRequestInfo
    ) {
        L.d("%s getRemoteUrlForCache serviceName=${grsRequestInfo.serviceName}", "grs_log_battery_console")
        // Priority 2 is the GRSConfig default, so a default config never calls the remote service.
        if (grsConfig.grsPriority == 2) {
            L.w("%s getRemoteUrlForCache serviceName=${grsRequestInfo.serviceName},grsPriority=${grsConfig.grsPriority}", "grs_log_battery_console")
        } else {
            val urlMap = grsUserCase.get().getSyncSdkUrl(context, grsRequestInfo)
            L.i("%s getRemoteUrlForCache serviceName=${grsRequestInfo.serviceName},url=${urlMap?.size}", "grs_log_battery_console")
            // The caller's request object is mutated here: address is replaced, or set to null
            // when the fetch returned nothing.
            grsRequestInfo.address = urlMap?.toMutableMap()
            // The coroutine is started in a new scope that no lifecycle owns, so the cache write
            // may finish after this method has returned. When the fetch returned null, nothing is
            // written.
            CoroutineScope(Dispatchers.IO).launch {
                urlMap?.let {
                    GrsCacheManager.instance.setValueInCache(context, grsRequestInfo)
                }
            }

        }
    }

    /**
     * appName keys both the in-memory entry and the preference key, so the two are removed
     * together before the client cache is cleared.
     */
    fun clearCache(context: Context, appName: String) {
        GrsCacheManager.instance.clearCache(appName)
        SPUtils.removeKey(
            context,
            "grs_local_battery_cache_sp",
            appName
        )
        grsUserCase.get().clearGrsClientCache()
    }
}
