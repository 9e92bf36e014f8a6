/*
 * Holds one grs request's inputs plus a mutable address map kept for later comparison.
 */
package com.hihonor.batterycore.grs.biz.domain.model

/**
 * grs request info
 *
 */
data class GrsRequestInfo(

    val appName: String,

    val serviceName: String,

    val countryCode: String,

    val isVirtually: Boolean = true,

    val filePath: String? = null,

    var address: MutableMap<String, String>? = null
) {
    /**
     * Map equality compares entries, and null differs from an empty map.
     */
    fun hasUrlsChange(newAddress: Map<String, String>?): Boolean {
        return address != newAddress
    }
}
