/*
 * Wraps a server reply: an optional payload of any type, plus a message and a code, all nullable.
 */
package com.hihonor.batterycore.services.biz.config.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseTemplate<out T>(
    @Json(name = "data") val `data`: T?,
    @Json(name = "cnMessage") val cnMessage: String?,
    @Json(name = "code") val code: String?,
)
