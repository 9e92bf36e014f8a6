package com.hihonor.servicecore.token.domain.usecase

import com.hihonor.servicecore.token.domain.model.Token

/**
 * Outcome of a token fetch: the fetched Token, or the captured Throwable.
 */
sealed class TokenResult {

    /**
     * Success case of expected data [Token].
     *
     * @property data Expected data object.
     */
    data class Success(val data: Token) : TokenResult()

    /**
     * Error case.
     *
     * @property error Captured [Throwable] object.
     */
    data class Error(val error: Throwable) : TokenResult()
}
