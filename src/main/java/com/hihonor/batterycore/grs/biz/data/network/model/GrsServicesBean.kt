/*
 * Holds one service entry from the routing JSON: its name, routing key and servings, each optional
 * and null by default.
 */
package com.hihonor.batterycore.grs.biz.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrsServicesBean(
        @Json(name = "name")
        val name: String? = null,
        @Json(name = "routeBy")
        val routeBy: String? = null,
        @Json(name = "servings")
        val servings: List<GrsServingsBean>? = null
)
