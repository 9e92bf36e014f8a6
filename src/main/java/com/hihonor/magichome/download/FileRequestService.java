/*
 * Declares Retrofit GET calls whose full target URL is passed per call through @Url.
 */
package com.hihonor.magichome.download;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileRequestService {
    @GET
    Call<ResponseBody> getFile(@Url String fileUrl);

    @Streaming
    @GET
    Call<ResponseBody> getFileStreaming(
            @Url String fileUrl,
            @HeaderMap Map<String,String> headerMap
            );
}
