/*
 * Fetches a token from the repository and wraps it in a TokenResult. Both values are masked in the
 * log, and null data or any thrown Throwable becomes an Error.
 */
package com.hihonor.servicecore.token.domain.usecase

import com.hihonor.servicecore.token.domain.repository.ITokenRepository
import com.hihonor.servicecore.utils.LogUtils

internal class TokenUseCase {
    private lateinit var tokenRepository: ITokenRepository

    suspend fun getRemoteToken(): TokenResult {
        return try {
            val eitherData = tokenRepository.fetchToken()
            // token values are masked so they never reach the log
            LogUtils.logFormat("RemoteToken Jwt remote token= %s", if (eitherData?.token == null) null else "***")
            LogUtils.logFormat("RemoteToken remote randomKey= %s", if (eitherData?.randomKey == null) null else "***")
            // Only non-null data counts as success. A null fetch becomes an Error carrying "Empty
            // data".
            eitherData?.let {
                TokenResult.Success(it)
            } ?: TokenResult.Error(Throwable("Empty data"))
        } catch (e: Throwable) {
            TokenResult.Error(e)
        }
    }
}
