package com.hihonor.servicecore.token.domain.model

/**
 * Model class representing the raw transport entity.
 *
 * @property token A STRING representing the value of a token.
 * @property randomKey A STRING representing the random key.
 * @property expireTime A STRING representing when the token is expired.
 */
data class Token(
    val token: String?,
    val randomKey: String?,
    val expireTime: String?,
)
