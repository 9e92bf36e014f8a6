/*
 * Holds the token data returned by the server: the token string, a random key and an expiry time,
 * each nullable and kept as text.
 */
package com.hihonor.servicecore.token.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class TokenResponse(
    @field:Json(name = "token") val token: String?,
    @field:Json(name = "randomKey") val randomKey: String?,
    @field:Json(name = "expireTime") val expireTime: String?,
)
