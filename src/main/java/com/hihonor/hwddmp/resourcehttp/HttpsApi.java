package com.hihonor.hwddmp.resourcehttp;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * 访问后台服务器所用的接口
 */
public interface HttpsApi {
    /**
     * 获取打印设备json文件
     *
     * @return response
     */
    @GET("connect-api/magicos/shelving/v1/device/list")
    Call<ResponseBody> getDeviceJsonFile();

    /**
     * 向指定url发送POST请求
     *
     * @param url url
     * @param body 请求体
     * @return response
     */
    @POST
    Call<ResponseBody> getResponse(@Url String url, @Body RequestBody body);

    /**
     * 获取打印资源json文件版本
     *
     * @param type 操作系统
     * @param syncType 同步类型
     * @return 版本号
     */
    @GET("connect-api/magicos/shelving/v3/version/{type}/{syncType}")
    Call<ResponseBody> getFileVersion(@Path("type") int type, @Path("syncType") int syncType);

    /**
     * 获取打印资源json文件
     *
     * @return response
     */
    @GET("connect-api/magicos/shelving/v1/file/list")
    Call<ResponseBody> getResourceJsonFile();

    /**
     * 下载资源
     *
     * @param productId 产品ID
     * @return response
     */
    @GET("connect-api/magicos/shelving/v1/file/download/{product_id}")
    Call<ResponseBody> downloadResource(@Path("product_id") String productId);

    /**
     * 获取打印设备json文件
     *
     * @param version 版本
     * @return Response
     */
    @GET("connect-api/magicos/shelving/v2/device/list/{version}")
    Call<ResponseBody> getDeviceJsonFile(@Path("version") int version);

    /**
     * 获取资源Json文件
     *
     * @param version 版本
     * @param status 状态
     * @return Response
     */
    @GET("connect-api/magicos/shelving/v3/file/list/{version}/{status}")
    Call<ResponseBody> getResourceJsonFile(@Path("version") int version, @Path("status") String status);

    /**
     * 获取打印资源json文件版本--商用版
     *
     * @param type 操作系统
     * @return 版本号
     */
    @GET("connect-api/magicos/shelving/v1/version/{type}")
    Call<ResponseBody> getFileVersionCommercial(@Path("type") int type);

    /**
     * 获取打印资源json文件--商用版
     *
     * @return response
     */
    @GET("HCEP/resource.json")
    Call<ResponseBody> getResourceJsonFileCommercial();

    /**
     * 获取打印设备json文件--商用版
     *
     * @return response
     */
    @GET("HCEP/index_all.json")
    Call<ResponseBody> getDeviceJsonFileCommercial();

    /**
     * 获取打印机黑名单
     *
     * @return response
     */
    @GET("LinkSvcPrinter/black_list.json")
    Call<ResponseBody> getPrinterBlackList();

    /**
     * 获取打印协议资源
     *
     * @return response
     */
    @GET("protocol/print-protocol.zip")
    Call<ResponseBody> getPrinterProtocolConfig();
}
