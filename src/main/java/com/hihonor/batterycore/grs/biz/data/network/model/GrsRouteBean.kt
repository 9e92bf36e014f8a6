/*
 * Holds the parsed routing document of applications, services and country or area groups. It
 * resolves a service's addresses for a country by matching a group id to a serving's group.
 */
package com.hihonor.batterycore.grs.biz.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrsRouteBean(
        @Json(name = "applications")
        val applications: List<GrsApplicationBean>? = null,
        @Json(name = "services")
        val services: List<GrsServicesBean>? = null,
        @Json(name = "countryOrAreaGroups")
        val countryOrAreaGroups: List<GrsAreaGroupBean>? = null
) {

        /**
         * 根据国家/地区和 [serviceName] 过滤出对应实例
         */
        fun getGrsAddressesByCountry(
                serviceName: String,
                country: String
        ): Map<String, String>? {
                // If no group lists the country, the id compared below is null, so only a serving
                // with no group set can match.
                val grsAreaGroupBean = getGrsAreaGroupByCountry(country)
                val grsServicesBean = getGrsServingByName(serviceName)
                return grsServicesBean?.servings?.firstOrNull { serving ->
                        serving.countryOrAreaGroup == grsAreaGroupBean?.id
                }?.addresses
        }

        /**
         * 遍历国家/地区分组，返回第一个包含 [country] 的分组
         */
        fun getGrsAreaGroupByCountry(country: String): GrsAreaGroupBean? {
                // The == true check treats a group with a null list as not matching. When groups
                // overlap, the first one in list order wins.
                return countryOrAreaGroups?.firstOrNull { it.countriesOrAreas?.contains(country) == true }
        }

        fun getGrsServingByName(
                serviceName: String
        ): GrsServicesBean? {
                // A null services list or a missing name yields null. If names repeat, the first
                // match is used.
                return services?.firstOrNull { service ->
                        service.name == serviceName
                }
        }
}
