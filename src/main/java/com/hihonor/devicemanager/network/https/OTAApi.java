package com.hihonor.devicemanager.network.https;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * OTA服务接口
 */
public interface OTAApi {
    /**
     * 获取版本升级内容接口
     *
     * @param configuration 版本检查请求
     * @return 版本检查结果
     */
    @POST("blversion/v1/version/check")
    Call<OTAResult> checkNewVersion(@Body OTARequest configuration);

    /**
     * 下载ota文件
     *
     * @param url 地址
     * @return 包体
     */
    @GET
    Call<ResponseBody> downloadOtaFile(@Url String url);

    /**
     * 上报升级结果
     *
     * @param configuration 升级结果上报请求
     * @return 上报应答
     */
    @POST("smarthome/v2/UpdateReport.action")
    Call<ResponseBody> reportOTAResult(@Body OTAReportRequest configuration);

    /**
     * 查询ota文件信息
     *
     * @param url 地址
     * @return 包体
     */
    @GET
    @Streaming
    Call<ResponseBody> queryOtaFileInfo(@Url String url);
}
