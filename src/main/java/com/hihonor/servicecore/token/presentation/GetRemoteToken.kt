/*
 * Unwraps the use case's result into a Token and drops the error, so any failure simply yields
 * null.
 */
package com.hihonor.servicecore.token.presentation

import com.hihonor.servicecore.token.domain.model.Token
import com.hihonor.servicecore.token.domain.usecase.TokenResult

internal suspend fun JwtToken.getRemoteToken(): Token? {
    return when (val result = tokenUseCase.getRemoteToken()) {
        is TokenResult.Success -> result.data
        is TokenResult.Error -> null
    }
}
