/*
 * Looks up preset service addresses in JSON asset files, using a fixed asset path whenever the
 * caller passes a null or empty path. Each method reads the file through FileUtils, logs and
 * swallows any exception, and keeps no state, so calls need no order.
 */
package com.hihonor.batterycore.grs.biz.data.preset

import android.content.Context
import com.hihonor.batterycore.grs.biz.data.network.model.GrsRouteBean
import com.hihonor.batterycore.grs.utils.L
import com.hihonor.magichomecore.utils.FileUtils
import com.hihonor.servicecore.utils.MoshiUtils
import org.json.JSONObject

class GrsPresetService {

    companion object {
        const val TAG = "GrsPresetService"
    }

    /**
     * Returns the address map that GrsRouteBean gives for serviceName and countryCode, or null
     * when parsing yields null or any step throws.
     */
    fun getPresetGrsAddress(
        context: Context,
        serviceName: String,
        countryCode: String,
        filePath: String?,
    ): Map<String, String>? {
        L.d("%s GrsManagerService---------->getLocalJsonData", "grs_log_battery_console")
        val path = if (filePath.isNullOrEmpty()) {
            "hihonor/grs_sdk_global_route_config_batteryservices.json"
        } else {
            filePath
        }
        L.d("%s GrsManagerService->getLocalJsonData->fileNamePath:%s", "grs_log_battery_console", path)
        try {
            val jsonData = FileUtils.getFileFromAssets(context, path)
            val jsonParse = MoshiUtils.fromJson(jsonData, GrsRouteBean::class.java)
            val presetAddress = jsonParse?.getGrsAddressesByCountry(serviceName, countryCode)
            L.d("%s local url is %s, countryCode is %s", "grs_log_battery_console", presetAddress, countryCode)
            return presetAddress
        } catch (e: Exception) {
            L.e(e)
        }
        return null
    }

    /**
     * Returns the string stored under serviceName in a flat JSON object; a missing key (optString)
     * and a failed read both give an empty string.
     */
    fun getPresetServerAddress(
        context: Context,
        serviceName: String,
        filePath: String?,
    ): String {
        val path = if (filePath.isNullOrEmpty()) {
            "batteryservices/server_address.json"
        } else {
            filePath
        }
        try {
            val jsonData = FileUtils.getFileFromAssets(context, path)
            val jsonObject = JSONObject(jsonData)
            val presetAddress = jsonObject.optString(serviceName)
            return presetAddress
        } catch (e: Exception) {
            L.e("%s GrsRepositoryImpl getLocalAddress exception:%s", "grs_log_battery_console", e.message)
        }
        return ""
    }
}
