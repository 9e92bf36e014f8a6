/*
 * Maps a TokenResponse to the domain Token, passing its three fields across unchanged, nulls
 * included.
 */
package com.hihonor.servicecore.token.data.network.model

import com.hihonor.servicecore.token.domain.model.Token

internal fun TokenResponse.toToken(): Token {
    return Token(token, randomKey, expireTime)
}
