/*
 * Always goes to the network. Each result is passed to the caller first and then stored through
 * saveResult; failures are only forwarded, and nothing is saved for them.
 */
package com.hihonor.adsdk.base.loadstrategy;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.ApiCallback;
import com.hihonor.adsdk.common.log.Logger2;

/**
 * 预请求加载策略
 */
public class PreCacheLoad extends LoadStrategy {
    private static final String TAG = "PreCacheLoad";

    /**
     * 加载广告
     * 1、进行请求广告，返回结果后缓存并给到业务回调
     *
     * @param callback api callback
     */
    @Override
    public void loadAd(ApiCallback<BaseAdInfoResp> callback) {
        if (loader == null) {
            Logger2.error(TAG, "loadAd ,presenter is null");
            return;
        }
        loader.requestAd(new ApiCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(BaseAdInfoResp baseAdInfoResp) {
                if (null != callback) {
                    callback.onResult(baseAdInfoResp);
                }
                // This runs even when no callback was given, so a pre-request with a null callback
                // still stores its result.
                loader.saveResult(baseAdInfoResp);
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                if (null != callback) {
                    callback.onException(errorCode, throwable);
                }
            }
        });
    }
}
