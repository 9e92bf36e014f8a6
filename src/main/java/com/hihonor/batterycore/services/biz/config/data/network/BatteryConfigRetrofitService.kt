/*
 * Retrofit endpoints that fetch the battery config from the cloud, either through a POST query
 * with headers or as a plain JSON file.
 */
package com.hihonor.batterycore.services.biz.config.data.network

import com.hihonor.batterycore.services.biz.config.data.network.model.ResponseTemplate
import com.hihonor.batterycore.services.biz.config.data.network.model.bean.BatteryConfigBean
import com.hihonor.batterycore.services.biz.config.data.network.model.requset.BatteryConfigRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

interface BatteryConfigRetrofitService {
    /**
     * The fixed JWT_TOKEN_NAME header is sent together with whatever the header map supplies.
     */
    @POST("honorhome/mos/v1/appConfig/queryByCode")
    @Headers("JWT_TOKEN_NAME:HEAD")
    suspend fun getRemoteBatteryConfigOperation(
        @HeaderMap headers: Map<String, String>,
        @Body request: BatteryConfigRequest
    ): ResponseTemplate<BatteryConfigBean>

    /**
     * Returning Response keeps the HTTP status and error body available to the caller, not just
     * the parsed bean.
     */
    @GET("batteryservices/batteryConfig.json")
    suspend fun getBatteryConfigByContent(): Response<BatteryConfigBean>?
}
