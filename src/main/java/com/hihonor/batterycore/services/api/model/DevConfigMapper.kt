/*
 * Moshi-serialized record pairing a device name with the configs matched to it.
 */
package com.hihonor.batterycore.services.api.model

import com.hihonor.batterycore.services.biz.config.data.network.model.bean.DeviceConfigBean
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevConfigMapper(
    /** 设备名 */
    @Json(name = "devName")
    val devName: String,
    /** model 匹配的配置 */
    @Json(name = "matchingConfigs")
    val matchingConfigs: List<DeviceConfigBean>? = null
) {
    /**
     * Treats a null list and an empty list alike, returning true only when at least one config
     * matched.
     */
    fun hasMatchingResult(): Boolean {
        return matchingConfigs?.isNotEmpty() ?: false
    }
}
