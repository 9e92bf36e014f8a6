package com.hihonor.hwddmp.ddmpdfx;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

interface HAMagicLinkSdkApi {
    /**
     * postMessage
     *
     * @param uri uri
     * @param requestHeader requestHeader
     * @param deviceType deviceType
     * @param contentLength contentLength
     * @param body body
     * @return Response
     */
    @Headers(
        {"App-Id: MAGIC.Link.SDK", "App-Ver: MAGIC.Link.SDK1.0",
            "Sdk-Name: HiAnalytics", "Sdk-Ver: 1.0"})
    @POST
    Call<ResponseBody> postMessage(@Url String uri, @Header("Request-Id") String requestHeader,
        @Header("Device-Type") String deviceType,
        @Header("Content_Length") String contentLength,
        @Body RequestBody body);
}
