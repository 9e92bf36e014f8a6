package com.hihonor.servicecore.token.domain.repository

import com.hihonor.servicecore.token.domain.model.Token

/**
 * Responsible for accessing token data from external sources.
 *
 */
interface ITokenRepository {

    /**
     * Suspending function which makes a call to the external source to fetch a token.
     *
     * @return A [Token] response from the external source
     * @see Token
     */
    suspend fun fetchToken(): Token?
}
