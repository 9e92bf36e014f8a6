/*
 * Mutable record of one rejected ad, holding the rejecting filter's error code, the ad id, the app
 * package and the promotion purpose; FilterChain.filterBean builds one for each rejected ad and
 * adds it to the ResFilterBean.
 */
package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.Keep;

/**
 * 拦截广告
 */
@Keep
public class FilterAd {
    /**
     * Copied from FilterResult.getErrorCode, for example 30011 when the app was already installed.
     */
    private int code;
    private String adId;
    private String packName;
    private int promotionPurpose;

    public FilterAd(int code, String adId, String packName, int promotionPurpose) {
        this.code = code;
        this.adId = adId;
        this.packName = packName;
        this.promotionPurpose = promotionPurpose;
    }

    public String getAdId() {
        return adId;
    }

    public int getCode() {
        return code;
    }

    public String getPackName() {
        return packName;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPromotionPurpose(int promotionPurpose) {
        this.promotionPurpose = promotionPurpose;
    }
}
