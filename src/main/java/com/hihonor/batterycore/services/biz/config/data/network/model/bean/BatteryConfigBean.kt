/*
 * Holds a downloaded battery configuration and matches device names against its per-device regex
 * entries. Each matching pass returns a DevConfigMapper that pairs a name with the entries that
 * apply to it. The list form runs the single-name pass for each name in order. toEntity flattens
 * the bean into a storage record and turns the device list into a JSON string.
 */
package com.hihonor.batterycore.services.biz.config.data.network.model.bean

import android.text.TextUtils
import com.hihonor.batterycore.services.api.model.DevConfigMapper
import com.hihonor.batterycore.services.biz.config.data.database.model.BatteryConfigEntity
import com.hihonor.batterycore.services.utils.L
import com.hihonor.batterycore.services.utils.SecurityUtil
import com.hihonor.batterycore.services.utils.globalSDKEnv
import com.hihonor.servicecore.utils.toJsonString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.regex.Pattern

@JsonClass(generateAdapter = true)
data class BatteryConfigBean(
    @Json(name = "env") val env: String = globalSDKEnv,
    @Json(name = "versionCode") val versionCode: String? = null,
    @Json(name = "supportDevices") val supportDevices: List<DeviceConfigBean>? = null
) {
    fun doMatchingBatteryDevices(
        deviceName: String,
        sourceFrom: String? = null
    ): DevConfigMapper {
        L.d("BatteryConfigBean doMatchingBatteryDevices deviceName:$deviceName")
        L.i("BatteryConfigBean doMatchingBatteryDevices deviceName:${SecurityUtil.fuzzBeginEndData(deviceName)}")
        val sourceFromList = mutableListOf<DeviceConfigBean>()
        val itemWithConfig = mutableListOf<DeviceConfigBean>()
        supportDevices?.forEach {
            // Entries without nameRegex are skipped; a malformed pattern throws
            // PatternSyntaxException out of this method.
            it.nameRegex?.let { nameRegex ->
                val pattern = Pattern.compile(nameRegex, Pattern.CASE_INSENSITIVE)
                // find() accepts a match anywhere in the name and ignores case, so regex "ab"
                // matches "XAB1".
                if (pattern.matcher(deviceName).find()) {
                    // With no sourceFrom or with "0", every regex match is kept. For sourceFrom
                    // "2", entries tagged "2" are kept first, untagged or "0" entries follow, and
                    // entries tagged "3" are dropped.
                    if (sourceFrom.isNullOrEmpty() || TextUtils.equals(sourceFrom, "0")){
                        itemWithConfig.add(it)
                    }else if (TextUtils.equals(it.sourceFrom, sourceFrom)){
                        sourceFromList.add(it)
                    }else if (it.sourceFrom.isNullOrEmpty() || TextUtils.equals(it.sourceFrom, "0")){
                        itemWithConfig.add(it)
                    }
                }
            }

        }
        val siteTempList = mutableListOf<DeviceConfigBean>()
        siteTempList.addAll(sourceFromList)
        siteTempList.addAll(itemWithConfig)
        return DevConfigMapper(deviceName, siteTempList)
    }

    fun doMatchingBatteryDevices(devNames: List<String>, sourceFrom: String? = null): List<DevConfigMapper> {
        L.d("BatteryConfigBean doMatchingBatteryDevices devNames:$devNames")
        L.i("BatteryConfigBean doMatchingBatteryDevices start")
        val configMappedList = mutableListOf<DevConfigMapper>()
        devNames.forEach { name ->
            configMappedList.add(doMatchingBatteryDevices(name, sourceFrom))
        }
        return configMappedList
    }

    /**
     * A missing versionCode is stored as "0", and a null device list stays null rather than
     * becoming a JSON string.
     */
    fun toEntity(env: String, timeStamp: Long): BatteryConfigEntity {
        L.d("BatteryConfigBean toEntity versionCode:$versionCode,timeStamp:$timeStamp")
        return BatteryConfigEntity(
            env,
            versionCode ?: "0",
            supportDevices?.let { toJsonString(it) },
            timeStamp
        )
    }
}
