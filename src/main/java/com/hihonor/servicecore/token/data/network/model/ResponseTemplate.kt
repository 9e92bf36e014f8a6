/*
 * Models the common envelope of a server reply: a payload of any type T beside a message, a code
 * string and a success flag, all of them nullable.
 */
package com.hihonor.servicecore.token.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseTemplate<T>(
    @field:Json(name = "data")
    val data: T?,
    @field:Json(name = "cnMessage")
    val cnMessage: String?,
    @field:Json(name = "code")
    val code: String?,
    @field:Json(name = "success")
    val success: Boolean?,
)
