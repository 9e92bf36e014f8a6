package com.hihonor.adsdk.base.api;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.callback.BaseListener;

/**
 * 广告加载接口
 */
@Keep
public interface IAdLoad<LISTENER extends BaseListener> {

    /**
     * 请求广告
     */
    void loadAd();

    /**
     * 设置广告加载回调接口
     *
     * @param listener 广告加载回调
     */
    void setAdLoadListener(LISTENER listener);

    /**
     * 设置广告请求参数
     *
     * @param adSlot 广告请求参数
     */
    void setAdSlot(AdSlot adSlot);

}
