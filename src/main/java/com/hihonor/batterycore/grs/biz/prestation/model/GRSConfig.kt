/*
 * Holds GRS settings read from JSON: grsPriority 2 skips remote lookups, and grsEnv 1 selects the
 * test environment.
 */
package com.hihonor.batterycore.grs.biz.prestation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GRSConfig(
    @Json(name = "grsPriority")
    val grsPriority: Int = 2,//2 是只取本地
    @Json(name = "grsEnv")
    val grsEnv: Int = 0,//是否是测试环境 0: 线上 1：测试
)
