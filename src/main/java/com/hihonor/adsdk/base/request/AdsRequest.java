/*
 * Sends ad requests, using the batch endpoint and service method when isBatch() is true and the
 * single ones otherwise. getUrlPath and sendRequest test the same flag, so path and call stay
 * paired.
 */
package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.net.ApiCallback;
import com.hihonor.adsdk.base.net.ApiClient2;
import com.hihonor.adsdk.base.net.ApiRequest;

import okhttp3.RequestBody;

/**
 * 广告数据请求类，封装了广告请求相关操作和数据处理逻辑
 *
 */
public class AdsRequest extends BaseRequest2 {
    @Override
    public String getUrlPath() {
        if (isBatch()) {
            return "/api/ad-media/v1/sdk/batch/ads";
        }
        return "/api/ad-media/v2/sdk/ads";
    }

    @Override
    public void sendRequest(ApiRequest apiRequest, RequestBody requestBody,
                               ApiCallback<BaseAdInfoResp> callback) {
        if (isBatch()) {
            // enqueue makes the call asynchronous, and the result reaches the caller only through
            // callback.
            ApiClient2.getInstance().getApiService().postBatchAds(apiRequest.getParams(), requestBody).enqueue(callback);
        } else {
            ApiClient2.getInstance().getApiService().postAds(apiRequest.getParams(), requestBody).enqueue(callback);
        }
    }

    public AdsRequest(int loadAction) {
        super(loadAction);
    }

    @Override
    public boolean supportsBatch() {
        return true; // 支持批量
    }
}
