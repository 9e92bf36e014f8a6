/*
 * Retrofit interface with two suspend POST calls; each sends an McRequest body and returns the
 * matching McResponse type. Paths are relative to the Retrofit base URL.
 */
package com.hihonor.membercard.datasource

import com.hihonor.membercard.datasource.request.McRequest
import com.hihonor.membercard.datasource.response.McResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface CcpcApi {
    @POST("secured/CCPC/EN/mcp/accessTokenLogin/4000")
    suspend fun accessTokenLogin(
        @Body body: McRequest.MallLogin
    ): McResponse.MallLogin

    @POST("secured/CCPC/EN/mcp/queryUserLoginStatus/4000")
    suspend fun queryLoginStatus(
        @Body body: McRequest.LoginStatus
    ): McResponse.LoginStatus
}
