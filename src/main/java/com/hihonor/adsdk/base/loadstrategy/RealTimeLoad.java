/*
 * Skips the cache entirely and hands the caller's callback straight to requestAd, so nothing is
 * saved or filtered here; a missing loader only logs an error.
 */
package com.hihonor.adsdk.base.loadstrategy;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.ApiCallback;
import com.hihonor.adsdk.common.log.Logger2;

public class RealTimeLoad extends LoadStrategy {
    private static final String TAG = "RealTimeLoad";

    @Override
    public void loadAd(ApiCallback<BaseAdInfoResp> callback) {
        if (loader == null) {
            Logger2.error(TAG, "loadAd ,presenter is null");
            return;
        }
        loader.requestAd(callback);
    }
}
