package com.hihonor.batterycore.services.biz.config.data.network.model.requset

import com.hihonor.batterycore.services.utils.globalSDKEnv
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The battery-config query: the SDK environment and the request path derived from it.
 */
@JsonClass(generateAdapter = true)
data class BatteryConfigRequest(
    @Json(name = "env") var env: String = globalSDKEnv,
    @Json(name = "pathContent") var pathContent: String = ""
)
