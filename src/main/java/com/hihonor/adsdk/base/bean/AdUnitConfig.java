package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Server settings of one ad unit.
 */
@Keep
public class AdUnitConfig {
    @SerializedName("adUnitId")
    private String adUnitId;

    @SerializedName("cacheCount")
    private int cacheCount;

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public void setCacheCount(int cacheCount) {
        this.cacheCount = cacheCount;
    }
}
