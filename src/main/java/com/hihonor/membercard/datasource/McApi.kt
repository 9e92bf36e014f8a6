/*
 * Retrofit interface for the member card service, with three suspend POST calls. Each takes a type
 * string and an McRequest body and returns the matching McResponse. All three share the mc/{type}/
 * path prefix.
 */
package com.hihonor.membercard.datasource

import com.hihonor.membercard.datasource.request.McRequest
import com.hihonor.membercard.datasource.response.McResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface McApi {
    /**
     * Retrofit substitutes type into the path, so type "x" posts to mc/x/queryMemberCardInfo.
     */
    @POST("mc/{type}/queryMemberCardInfo")
    suspend fun queryCardInfo(
        @Path("type") type: String,
        @Body body: McRequest.CardInfo
    ): McResponse.CardInfo

    @POST("mc/{type}/login")
    suspend fun memberLogin(
        @Path("type") type: String,
        @Body body: McRequest.MemberLogin
    ): McResponse.MemberLogin

    @POST("mc/{type}/queryMemberAssetInfo")
    suspend fun queryAssetInfo(
        @Path("type") type: String,
        @Body body: McRequest.AssetInfo
    ): McResponse.AssetInfo
}
