/*
 * Holds the outcome of one location lookup. Coordinates come as both strings and doubles,
 * alongside city, province and nearby POI data, with separate error texts for the location and POI
 * steps.
 */
package com.hihonor.membercard.entity

import androidx.annotation.Keep
import com.hihonor.membercard.location.bean.LatLngBean
import com.hihonor.membercard.location.bean.PoiBean

@Keep
data class McLocationResult(
    val success: Boolean,
    val latitude: String,
    val longitude: String,
    val latitudeDouble: Double,
    val longitudeDouble: Double,
    val city: String?,
    val cityCode: String?,
    val province: String?,
    val poiList: List<PoiBean>?,
    val latlng: LatLngBean?,
    val locationError: String,
    val poiError: String
) {

    /**
     * The first POI, or null when poiList is null or empty.
     */
    val poiBean: PoiBean?
        get() = poiList?.getOrNull(0)

    companion object {
        private const val DEFAULT_ERROR = "illegal argument"
    }
}
