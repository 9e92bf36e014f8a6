/*
 * Moshi-mapped data class for a JSON object with id, name, countriesOrAreas and description keys;
 * each field is nullable and defaults to null when absent.
 */
package com.hihonor.batterycore.grs.biz.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrsAreaGroupBean(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "countriesOrAreas")
    val countriesOrAreas: List<String>? = null,
    @Json(name = "description")
    val description: String? = null,
)
