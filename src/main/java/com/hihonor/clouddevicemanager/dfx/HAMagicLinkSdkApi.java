/*
 * Retrofit interface that MagicLinkSdkHAReporter uses to post one encrypted report. The @Url
 * argument replaces the base URL on each call, and the four fixed headers go on every request. The
 * caller fills in the request ID, device type and body length headers.
 */
package com.hihonor.clouddevicemanager.dfx;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

interface HAMagicLinkSdkApi {
    @Headers({"App-Id: MAGIC.Link.SDK",
              "App-Ver: MAGIC.Link.SDK1.0",
              "Sdk-Name: HiAnalytics",
              "Sdk-Ver: 1.0"})
    @POST
    Call<ResponseBody> postMessage(@Url String url,
                                   @Header("Request-Id") String requestId,
                                   @Header("Device-Type") String deviceType,
                                   @Header("Content_Length") String length,
                                   @Body RequestBody data);
}
