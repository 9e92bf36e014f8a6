/*
 * Holds one serving entry: an optional country-or-area group and an optional string-to-string
 * address map, both defaulting to null.
 */
package com.hihonor.batterycore.grs.biz.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GrsServingsBean(

  @Json(name = "countryOrAreaGroup")
  public val countryOrAreaGroup: String? = null,

  @Json(name = "addresses")
  public val addresses: Map<String, String>? = null
)
