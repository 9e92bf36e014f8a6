package com.hihonor.adsdk.base.loadstrategy;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.ApiCallback;

/**
 * 广告加载策略抽象类，定义了广告加载的标准接口和实现模板
 *
 */
public abstract class LoadStrategy {
    private static final String TAG = "BaseLoad";

    AdLoadPresenter loader;

    /**
     * 广告加载器
     *
     * @param slot         广告位信息封装
     * @param clientReqId  广告请求ID
     * @param adType       广告类型
     * @return 当前加载器
     */
    public LoadStrategy initLoader(AdSlot slot, String clientReqId, int adType) {
        // Must run before loadAd, which works through loader. Each call replaces the previous
        // loader and returns this for chaining.
        loader = new AdLoadPresent(slot, clientReqId, adType);
        return this;
    }

    /**
     * 广告加载入口
     *
     * @param callback     本次请求回调
     */
    public abstract void loadAd(ApiCallback<BaseAdInfoResp> callback);

}
