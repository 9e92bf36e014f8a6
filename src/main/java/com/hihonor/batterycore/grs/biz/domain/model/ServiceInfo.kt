/*
 * Moshi-mapped service record with an optional name and country list; generateAdapter pairs it
 * with ServiceInfoJsonAdapter.
 */
package com.hihonor.batterycore.grs.biz.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceInfo(
    @Json(name = "serviceName")
    var serviceName: String? = null,
    @Json(name = "countries")
    var countries: MutableList<CountryInfo>? = null
)
