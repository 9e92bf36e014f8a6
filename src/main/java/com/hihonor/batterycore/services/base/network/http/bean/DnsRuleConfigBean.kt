package com.hihonor.batterycore.services.base.network.http.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Dns rule config
 * @param defaultIpv4 default rule ipv4
 * @param defaultIpv6 default rule ipv6
 * @param invalidIp invalid ip
 */
@JsonClass(generateAdapter = true)
data class DnsRuleConfigBean(
    @Json(name = "default_ipv4")
    val defaultIpv4: List<String>?,
    @Json(name = "default_ipv6")
    val defaultIpv6: List<String>?,
    @Json(name = "invalid_ip")
    val invalidIp: List<String>?
)
