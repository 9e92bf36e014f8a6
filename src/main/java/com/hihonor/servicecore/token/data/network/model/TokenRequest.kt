/*
 * Holds six optional request fields (a certificate chain, a public key, an authorization code, two
 * integer flags and a user id), each defaulting to null so callers set only what they need.
 */
package com.hihonor.servicecore.token.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class TokenRequest(
    @field:Json(name = "cerChain") val cerChain: String? = null,
    @field:Json(name = "pubKey") val pubKey: String? = null,        // 公钥
    @field:Json(name = "authCode") val authCode: String? = null,       // authorizationCode
    @field:Json(name = "useRtAuth") val useRtAuth: Int? = null,
    @field:Json(name = "doAuthLogin") val doAuthLogin: Int? = null,
    @field:Json(name = "userId") val userId: String? = null,       // 可空
)
