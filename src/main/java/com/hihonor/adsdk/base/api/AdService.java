package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.bean.AdsValidInfoResp;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.net.NetCall;
import com.hihonor.adsdk.base.net.resp.GameReserveResult;
import com.hihonor.adsdk.base.net.resp.InitResp;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.SkipCallbackExecutor;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 广告服务接口
 */
public interface AdService {

    /**
     * 搜索广告
     *
     * @param headers 请求头
     * @param body 请求body
     * @return Call
     */
    @POST("/api/ad-media/v2/sdk/search/ads")
    NetCall<BaseAdInfoResp> searchAds(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 根据url请求数据
     *
     * @param url 绝对路径
     * @return Call
     */
    @SkipCallbackExecutor
    @GET
    Call<ResponseBody> fetchByUrl(@Url String url);

    /**
     * 上报空广告
     *
     * @param body 上报参数
     * @return Call
     */
    @SkipCallbackExecutor
    @POST("/api/ad-tracking/v1/emptyevents")
    Call<ResponseBody> reportEmptyEvents(@Body RequestBody body);

    /**
     * appList查询
     *
     * @param headers headers
     * @param body 请求body
     * @return Call
     */
    @POST("/api/ad-media/v1/sdk/ext/app-list")
    NetCall<BaseAdInfoResp> getAppList(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 根据url获取预约信息
     *
     * @param url 绝对路径
     * @return Call
     */
    @GET
    Call<GameReserveResult> getGameReserveByUrl(@Url String url);

    /**
     * 获取广告有效性信息
     *
     * @param headers 请求头
     * @param body 请求body
     * @return Call
     */
    @POST("/api/ad-media/v1/sdk/getAdsInfo")
    NetCall<AdsValidInfoResp> getAdsInfo(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 批量搜索广告
     *
     * @param headers 请求头
     * @param body 请求body
     * @return Call
     */
    @POST("/api/ad-media/v1/sdk/batch/search/ads")
    NetCall<BaseAdInfoResp> batchSearchAds(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * SDK初始化
     *
     * @param headers 请求头
     * @param body 请求body
     * @return Call
     */
    @POST("/api/ad-media/v1/sdk/init")
    NetCall<InitResp> init(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 上报媒体工作流日志
     *
     * @param headers 请求头
     * @param body 请求body
     * @return Call
     */
    @POST("/api/ad-bizlog/v1/media/workflow")
    NetCall<String> reportWorkflow(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 获取广告
     *
     * @param headers 请求头
     * @param body 请求body
     * @return Call
     */
    @POST("/api/ad-media/v2/sdk/ads")
    NetCall<BaseAdInfoResp> queryAds(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 批量请求广告
     *
     * @param headers 请求头
     * @param body 请求body
     * @return Call
     */
    @POST("/api/ad-media/v1/sdk/batch/ads")
    NetCall<BaseAdInfoResp> batchAds(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 分身安装应用获取对应广告
     *
     * @param headers 请求头
     * @param body 请求body
     * @return Call
     */
    @POST("/api/ad-media/v2/sdk/ads-cloneapps")
    NetCall<BaseAdInfoResp> cloneAppAds(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
