/*
 * Converts AppInfo route configuration into org.json text as a sdkName, services, countries and
 * addresses tree, and reads JSON back as array membership tests or flat string maps. The Const
 * keys name the fields of that tree.
 */
package com.hihonor.batterycore.grs.utils

import com.hihonor.batterycore.grs.biz.domain.model.AppInfo
import com.hihonor.batterycore.grs.constant.GrsConstant
import com.hihonor.batterycore.grs.utils.JsonUtils.Const.KEY_ADDRESSES
import com.hihonor.batterycore.grs.utils.JsonUtils.Const.KEY_COUNTRIES
import com.hihonor.batterycore.grs.utils.JsonUtils.Const.KEY_COUNTRY
import com.hihonor.batterycore.grs.utils.JsonUtils.Const.KEY_SDK_NAME
import com.hihonor.batterycore.grs.utils.JsonUtils.Const.KEY_SERVICES
import com.hihonor.batterycore.grs.utils.JsonUtils.Const.KEY_SERVICE_NAME
import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {

    object Const {
        const val KEY_SDK_NAME = "sdkName"
        const val KEY_SERVICES = "services"
        const val KEY_SERVICE_NAME = "serviceName"
        const val KEY_COUNTRIES = "countries"
        const val KEY_COUNTRY = "country"
        const val KEY_ADDRESSES = "addresses"
    }

    /**
     * Returns empty text when appInfo or its sdkName is null or any JSON call throws; services
     * without a serviceName and countries without a country are dropped, so a service whose
     * countries are all unnamed becomes a serviceName with an empty countries array.
     */
    fun doAppInfoToJson(appInfo: AppInfo?): String {
        if (appInfo == null) return ""
        try {
            val sdkName = appInfo.sdkName ?: return ""
            val jsonApp = JSONObject()
            val servicesArray = JSONArray()
            appInfo.services?.forEach { serviceInfo ->
                val sName = serviceInfo.serviceName
                sName ?: return@forEach
                val jsonService = JSONObject().apply {
                    put(KEY_SERVICE_NAME, sName)
                    val countriesArray = JSONArray()
                    serviceInfo.countries?.forEach {
                        // The nearest lambda here is the countries loop, so this skips only the
                        // current country, not the whole service.
                        val country = it.country ?: return@forEach
                        val countryJson = JSONObject().apply {
                            put(KEY_COUNTRY, country)
                            val addressesJson = JSONObject()
                            it.addresses?.forEach { (key, value) ->
                                addressesJson.put(key, value)
                            }
                            put(KEY_ADDRESSES, addressesJson)
                        }
                        countriesArray.put(countryJson)
                    }
                    put(KEY_COUNTRIES, countriesArray)
                }
                servicesArray.put(jsonService)
            }
            jsonApp.put(KEY_SDK_NAME, sdkName)
            jsonApp.put(KEY_SERVICES, servicesArray)
            return jsonApp.toString()
        } catch (e: Exception) {
            L.e("%s toAppJson exception,message=${e.message}", GrsConstant.GRS_LOG_CONSOLE)
        }
        return ""
    }

    /**
     * Compares each element's optString form with value, so a numeric element 5 matches "5"; a
     * null array or no match gives false.
     */
    fun doJsonHasValue(json: JSONArray?, value: String): Boolean {
        json?.let {
            val size = it.length()
            for (i in 0 until size) {
                if (it.optString(i) == value) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The LinkedHashMap keeps the JSONObject's key iteration order, and non-string values are
     * stored as their optString text, so {"a":1} becomes a="1"; null input yields an empty map.
     */
    fun doJsonToMap(json: JSONObject?): Map<String, String> {
        val result: MutableMap<String, String> = LinkedHashMap()
        json?.let {
            val keys = it.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value: String = it.optString(key)
                result[key] = value
            }
        }
        return result
    }
}
