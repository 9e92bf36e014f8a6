/*
 * Holds one device configuration entry read from JSON: ten optional string fields, each bound to
 * the JSON name with the same spelling.
 */
package com.hihonor.batterycore.services.biz.config.data.network.model.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use DeviceConfigBeanJsonAdapter; every default is null, so an absent
 * name and an explicit JSON null give the same value.
 */
@JsonClass(generateAdapter = true)
public data class DeviceConfigBean(
    @Json(name = "prodId")
    public val prodId: String? = null,
    @Json(name = "prodName")
    public val prodName: String? = null,
    @Json(name = "nameRegex")
    public val nameRegex: String? = null,
    @Json(name = "showType")
    public val showType: String? = null,
    @Json(name = "icon")
    public val icon: String? = null,
    @Json(name = "protocol")
    public val protocol: String? = null,
    @Json(name = "minSupport")
    public val minSupport: String? = null,
    @Json(name = "maxSupport")
    public val maxSupport: String? = null,
    @Json(name = "minSdkVer")
    public val minSdkVer: String? = null,
    @Json(name = "sourceFrom")
    public val sourceFrom: String? = null,
)
