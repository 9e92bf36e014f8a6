package com.hihonor.magichome.restful;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件下载服务
 *
 */
public interface FileRequestService {
    /**
     * 下载
     *
     * @param fileUrl 文件地址
     * @return ResponseBody
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileCall(@Url String fileUrl);

    /**
     * 下载
     *
     * @param fileUrl 文件地址
     * @return ResponseBody
     */
    @Streaming
    @GET
    Flowable<ResponseBody> downloadFileFlowable(@Url String fileUrl);
}
