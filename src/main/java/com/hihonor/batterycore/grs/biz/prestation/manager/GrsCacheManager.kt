/*
 * Keeps an in-memory cache of service urls, nested as app name, then service, then country, then
 * an address map, and saves each app's branch to shared preferences. Callers use the single
 * instance and pass results in through setValueInCache. It takes the lock, inserts the request at
 * the first level the cache lacks, serializes that app's branch to JSON and writes it only when
 * the stored urls differ. The private set helpers only take effect when the levels above them
 * already exist, and setValueInCache makes sure of that before calling one.
 */
package com.hihonor.batterycore.grs.biz.prestation.manager

import android.content.Context
import com.hihonor.batterycore.grs.biz.domain.model.AppInfo
import com.hihonor.batterycore.grs.biz.domain.model.CountryInfo
import com.hihonor.batterycore.grs.biz.domain.model.GrsRequestInfo
import com.hihonor.batterycore.grs.biz.domain.model.ServiceInfo
import com.hihonor.batterycore.grs.utils.JsonUtils
import com.hihonor.batterycore.grs.utils.L
import com.hihonor.servicecore.utils.SPUtils
import java.util.concurrent.locks.ReentrantLock

/**
 * grs cache function manager.
 */
class GrsCacheManager {

    companion object {
        val instance: GrsCacheManager
            get() = Helper.instance
    }

    object Helper {
        val instance = GrsCacheManager()
    }

    /**
     * Fair lock, so waiting setValueInCache callers acquire it in arrival order; it serializes the
     * lookup, insert and persist steps of concurrent calls.
     */
    private val reentrantLock = ReentrantLock(true)

    /**
     * Keyed by app name, and LinkedHashMap keeps apps in insertion order. getCacheMap returns this
     * same map, so callers see and can change the live cache.
     */
    private val cacheSdKMap: MutableMap<String, AppInfo> by lazy {
        LinkedHashMap<String, AppInfo>()
    }

    private fun setAppBean(appName: String, appBean: AppInfo) {
        L.i("grs_log_battery_console setAppBean")
        cacheSdKMap[appName] = appBean
    }

    /**
     * Appends countryBean to the service's country list, or starts a new list when the service has
     * none. An entry already contained is skipped.
     */
    private fun setCountryBean(appName: String, serviceName: String, countryBean: CountryInfo) {
        L.i("%s setCountryBean", "grs_log_battery_console")
        val appInfo = cacheSdKMap[appName]
        val findOne = appInfo?.services?.find { it.serviceName == serviceName }
        if (findOne?.countries != null && findOne.countries?.contains(countryBean) == true) {
            L.i("%s cache country info is not null,contains", "grs_log_battery_console")
            return
        }
        if (findOne?.countries != null) {
            findOne.countries?.add(countryBean)
        } else {
            findOne?.countries = mutableListOf(countryBean)
            findOne?.serviceName = serviceName
        }
    }

    /**
     * A null address leaves the cache unchanged. Otherwise the country's existing map takes the
     * new entries through putAll, which overwrites keys already present, or the given map becomes
     * the country's address map.
     */
    private fun setRootInfoBean(
        appName: String,
        serviceName: String,
        country: String,
        address: MutableMap<String, String>?
    ) {
        L.i("%s setRootInfoBean address is null:" + (address == null), "grs_log_battery_console")
        if (address == null) {
            return
        }
        val appInfo = cacheSdKMap[appName]
        val findService = appInfo?.services?.find { it.serviceName == serviceName }
        val findCountry = findService?.countries?.find { it.country == country }
        if (findCountry?.addresses != null) {
            findCountry.addresses?.putAll(address)
        } else {
            findCountry?.addresses = address
            findCountry?.country = country
        }
    }

    private fun setServiceBean(appName: String, serviceBean: ServiceInfo) {
        L.i("%s setServiceBean", "grs_log_battery_console")
        val appInfo = cacheSdKMap[appName]
        if (appInfo?.services != null && appInfo.services?.contains(serviceBean) == true) {
            L.i("%s setServiceBean contains", "grs_log_battery_console")
            return
        }
        cacheSdKMap[appName]?.services?.let {
            it.add(serviceBean)
        } ?: kotlin.run {
            val list = mutableListOf<ServiceInfo>(serviceBean)
            cacheSdKMap[appName]?.services = list
        }
    }

    /**
     * clear cache function
     */
    fun clearCache(appName: String) {
        // Drops the app branch from memory only; the JSON that setValueInCache saved stays in
        // shared preferences.
        cacheSdKMap.remove(appName)
    }

    /**
     * get cache Map
     * @return MutableMap<String, AppInfo>
     */
    fun getCacheMap(): MutableMap<String, AppInfo> {
        return this@GrsCacheManager.cacheSdKMap
    }

    /**
     * merge the request's urls into the memory cache and persist the app's cache locally
     * @param context context.
     * @param grsRequestInfo grsRequestInfo
     */
    fun setValueInCache(context: Context, grsRequestInfo: GrsRequestInfo) {
        try {
            L.i("%s GrsManagerService---------->setValueInCache", "grs_log_battery_console")
            reentrantLock.lock()
            L.d("%s GrsManagerService---------->setValueInCache reentrantLock", "grs_log_battery_console")
            val countryInfo = CountryInfo(
                grsRequestInfo.countryCode,
                grsRequestInfo.address
            )
            val serviceInfo = ServiceInfo(
                grsRequestInfo.serviceName,
                mutableListOf(countryInfo)
            )
            val appInfo = AppInfo(
                grsRequestInfo.appName,
                mutableListOf(serviceInfo)
            )
            val cacheFind = getCacheMap()[grsRequestInfo.appName]
            val cacheService =
                cacheFind?.services?.find { grsRequestInfo.serviceName == it.serviceName }
            val cacheCountry =
                cacheService?.countries?.find { grsRequestInfo.countryCode == it.country }
            val cacheRootInfo = cacheCountry?.addresses
            // Only the first missing level receives the request's data, and a full hit changes
            // nothing in memory. Example: if app A and service S are cached without country CN,
            // cacheCountry is null and CountryInfo(CN, address) is appended under S.
            when {
                cacheFind == null -> setAppBean(grsRequestInfo.appName, appInfo)
                cacheService == null -> setServiceBean(grsRequestInfo.appName, serviceInfo)
                cacheCountry == null -> setCountryBean(
                    grsRequestInfo.appName,
                    grsRequestInfo.serviceName,
                    countryInfo
                )
                cacheRootInfo == null -> setRootInfoBean(
                    grsRequestInfo.appName,
                    grsRequestInfo.serviceName,
                    grsRequestInfo.countryCode,
                    grsRequestInfo.address
                )
            }
            // Serializes the app's whole cached branch, not just this request, because the
            // preference entry holds one JSON string per app name.
            val json = JsonUtils.doAppInfoToJson(cacheSdKMap[grsRequestInfo.appName])
            L.i(
                "%s setValueInCache service map service size:%s",
                "grs_log_battery_console",
                cacheSdKMap[grsRequestInfo.appName]?.services?.size
            )
            // Reads the urls already saved for this app, service and country from the same
            // preference file written below, so they can be compared before writing.
            val map = GrsLocalDataService(context).getLocalCacheRootUrl(
                grsRequestInfo.appName,
                grsRequestInfo.serviceName,
                grsRequestInfo.countryCode
            )
            L.d("%s load local url=%s", "grs_log_battery_console", map)
            // Skips the write when hasUrlsChange returns false for the stored map or when
            // serialization produced a blank string.
            if (grsRequestInfo.hasUrlsChange(map) && json.isNotBlank()) {
                SPUtils.putValue(context, "grs_local_battery_cache_sp", grsRequestInfo.appName, json)
                L.i("%s setValueInCache is success cacheMap", "grs_log_battery_console")
            }
            L.d("%s setValueInCache to reentrantLock unlock", "grs_log_battery_console")
            reentrantLock.unlock()
        } catch (e: java.lang.Exception) {
            L.e("%s cache exception:%s", "grs_log_battery_console", e.message)
        }
    }
}
