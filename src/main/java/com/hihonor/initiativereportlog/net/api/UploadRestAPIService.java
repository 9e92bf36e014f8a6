/*
 * Declares one Retrofit PUT call that sends a raw request body to an absolute URL given per call,
 * with caller-supplied headers.
 */
package com.hihonor.initiativereportlog.net.api;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface UploadRestAPIService {
    /**
     * 上传文件
     */
    @PUT
    Call<Void> upload(@Url String url, @HeaderMap Map<String, Object> headers, @Body RequestBody requestBody);
}
