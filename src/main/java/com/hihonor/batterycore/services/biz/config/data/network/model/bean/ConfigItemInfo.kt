/*
 * Holds one key/value configuration entry with an integer version; any field may be missing or
 * null.
 */
package com.hihonor.batterycore.services.biz.config.data.network.model.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigItemInfo(
    @Json(name = "key") val key: String?,
    @Json(name = "value") val value: String?,
    @Json(name = "version") val version: Int?
)
