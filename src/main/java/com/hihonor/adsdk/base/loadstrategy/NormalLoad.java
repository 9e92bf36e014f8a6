/*
 * Returns cached ads when the cache query yields any; otherwise it falls through to a live request
 * whose result goes straight to the caller. notUseReason is ignored here.
 */
package com.hihonor.adsdk.base.loadstrategy;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.ApiCallback;
import com.hihonor.adsdk.base.net.timing.TimingReporter;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CollectionUtils2;

/**
 * 普通加载
 */
public class NormalLoad extends LoadStrategy {
    private static final String TAG = "NormalLoad";

    /**
     * 1、查询缓存，有缓存数据则回调cache数据
     * 2、如果为null则请求广告
     *
     * @param callback api callback
     */
    @Override
    public void loadAd(ApiCallback<BaseAdInfoResp> callback) {
        if (loader == null) {
            Logger2.error(TAG, "loadAd ,presenter is null");
            return;
        }
        // 取到数据后判断
        TimingReporter.getInstance().report(loader.getRequestId(), 1);
        loader.setRequestInfo((cacheAdInfoList, notUseReason) -> {
            if (CollectionUtils2.isEmpty(cacheAdInfoList)) {
                // On an empty or null cache list, the caller's callback, possibly null, is handed
                // to requestAd unchanged.
                loader.requestAd(callback);
            } else {
                // This second timing mark is reported only on the cache-hit path.
                TimingReporter.getInstance().report(loader.getRequestId(), 14);
                if (null != callback) {
                    callback.onResult(loader.toAdInfoResp(cacheAdInfoList));
                }
            }
        });
    }
}
