package com.hihonor.adsdk.base.api;

import androidx.annotation.Keep;

/**
 * 基础视频广告
 */
@Keep
public interface BaseVideoExpressAd {

    /**
     * 取消广告视频缓存
     */
    void cancelVideoCache();

}
