/*
 * JSON model of an SDK name with its list of services; both fields default to null.
 */
package com.hihonor.batterycore.grs.biz.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppInfo(
    @Json(name = "sdkName")
    var sdkName: String? = null,
    @Json(name = "services")
    var services: MutableList<ServiceInfo>? = null

)
