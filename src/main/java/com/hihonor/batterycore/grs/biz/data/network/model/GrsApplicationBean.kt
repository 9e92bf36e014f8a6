/*
 * Moshi-mapped data class for a JSON object with name, services and cacheControl keys; every field
 * is nullable and defaults to null.
 */
package com.hihonor.batterycore.grs.biz.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrsApplicationBean(
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "services")
    val services: List<String>? = null,
    @Json(name = "cacheControl")
    val cacheControl: Int? = null,
)
