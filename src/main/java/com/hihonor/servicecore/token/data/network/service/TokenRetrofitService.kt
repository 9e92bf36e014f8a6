package com.hihonor.servicecore.token.data.network.service

import com.hihonor.servicecore.token.data.network.model.ResponseTemplate
import com.hihonor.servicecore.token.data.network.model.TokenRequest
import com.hihonor.servicecore.token.data.network.model.TokenResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit service for retrieving token
 *
 */
internal interface TokenRetrofitService {

    /**
     * auth/v1/deviceAndUserLogin
     */
    @Headers("JWT_USERID_NAME:HEAD")
    @POST("auth/v1/deviceAndUserLogin")
    suspend fun requestDeviceLogin(
        @Body request: TokenRequest,
    ): ResponseTemplate<TokenResponse?>?
}
