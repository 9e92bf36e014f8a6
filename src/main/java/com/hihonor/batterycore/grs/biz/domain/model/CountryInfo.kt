package com.hihonor.batterycore.grs.biz.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields default to null, so an object missing either key still parses.
 */
@JsonClass(generateAdapter = true)
data class CountryInfo(
    @Json(name = "country")
    var country: String? = null,  // 国家及对应grs地址连读内容
    @Json(name = "addresses")
    var addresses: MutableMap<String, String>? = null
)
