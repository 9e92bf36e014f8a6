/*
 * Keeps the token use case as lateinit, so it must be set before it is read.
 */
package com.hihonor.servicecore.token.presentation

import com.hihonor.servicecore.token.contract.ITokenManager
import com.hihonor.servicecore.token.domain.usecase.TokenUseCase

class TokenManager : ITokenManager {

    companion object {}

    internal lateinit var tokenUseCase: TokenUseCase
}
