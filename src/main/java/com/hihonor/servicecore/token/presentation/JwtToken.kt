/*
 * Holds one client's token cache and the preference key names it persists under. The clearToken
 * and getRemoteToken extensions act on this state.
 */
package com.hihonor.servicecore.token.presentation

import com.hihonor.servicecore.token.contract.IAccessToken
import com.hihonor.servicecore.token.domain.usecase.TokenUseCase

internal class JwtToken constructor(
    private val callingClient: Int,
    internal val tokenUseCase: TokenUseCase
) : IAccessToken {

    companion object {
        /**
         * Matches a "code" or "errorCode" JSON field whose value, quoted or bare, holds 206 alone
         * or among pipe-separated words.
         */
        private val ERROR_CODE_REGEX by lazy {
            """"(code|errorCode)"\s*:\s*["]?([\w]*\|)*\b206\b(\|[\w]*)*["]?"""
                .toRegex()
        }
    }

    internal var tokenCache: MutableMap<String, String> = HashMap()

    internal var tokenKeyName = "sp_" + "token"

    internal var randomKeyName = "sp_" + "randomKey"

    init {
        // calling client 3 stores its values under separate "_hos" keys
        if (callingClient == 3) {
            tokenKeyName += "_hos"
            randomKeyName += "_hos"
        }
    }
}
