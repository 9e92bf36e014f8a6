/*
 * Sends search ad requests, picking the batch path and batch service call when isBatch() is true
 * and the single ones otherwise. Like AdsRequest it reports batch support, but it uses the search
 * endpoints. getUrlPath and sendRequest test the same flag, so the two never disagree.
 */
package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.net.ApiCallback;
import com.hihonor.adsdk.base.net.ApiClient2;
import com.hihonor.adsdk.base.net.ApiRequest;

import okhttp3.RequestBody;

/**
 * 搜索广告数据请求类，封装了搜索广告请求相关操作和数据处理逻辑
 *
 */
public class SearchAdsRequest extends BaseRequest2 {
    @Override
    public String getUrlPath() {
        if (isBatch()) {
            return "/api/ad-media/v1/sdk/batch/search/ads";
        }
        return "/api/ad-media/v2/sdk/search/ads";
    }

    @Override
    public void sendRequest(ApiRequest apiRequest, RequestBody requestBody, ApiCallback<BaseAdInfoResp> callback) {
        if (isBatch()) {
            // enqueue runs the call asynchronously, and the outcome arrives only through callback.
            ApiClient2.getInstance().getApiService().postBatchSearchAds(apiRequest.getParams(), requestBody).enqueue(callback);
        } else {
            ApiClient2.getInstance().getApiService().postSearchAds(apiRequest.getParams(), requestBody).enqueue(callback);
        }
    }

    public SearchAdsRequest(int loadAction) {
        super(loadAction);
    }

    @Override
    public boolean supportsBatch() {
        return true; // 支持批量
    }
}
