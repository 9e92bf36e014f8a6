package com.hihonor.batterycore.services.biz.config.data.network.model.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * description 微服务列表对象信息类
 */
@JsonClass(generateAdapter = true)
data class FastServiceInfo(
    @Json(name = "serviceId")
    val serviceId: String,

    @Json(name = "picIconSmallUrl")
    val picIconSmallUrl: String?,

    @Json(name = "cornerMarkUrl")
    val cornerMarkUrl: String?,

    @Json(name = "serviceName")
    val serviceName: String?,

    @Json(name = "brandName")
    val brandName: String?,

    @Json(name = "categoryId")
    val categoryId: String,

    @Json(name = "clickSource")
    val clickSource: String?,

    @Json(ignore = true)
    var list:List<Any>?=null,

    @Json(name = "clickTime")
    var clickTime: String? = "",

    @Json(name = "actionlist")
    var actionlist: String? = ""
)
