/*
 * Holds one ad unit's server settings as Gson reads them from the SerializedName keys, with a
 * setter for every field. Missing keys leave strings null, numbers 0 and eimp false.
 */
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

    /**
     * Stored as given with no range check, so zero or negative counts pass through.
     */
    @SerializedName("cacheCount")
    private int cacheCount;

    /**
     * A separate key from adUnitId; both are plain strings and nothing here checks one against the
     * other.
     */
    @SerializedName("unitId")
    private String unitId;

    /**
     * Read from a JSON boolean; the getter takes the is-prefix of boolean properties.
     */
    @SerializedName("eimp")
    private boolean eimp;

    @SerializedName("unitSlot")
    private String unitSlot;

    @SerializedName("cacheRemovePoint")
    private int cacheRemovePoint;

    @SerializedName("adImpressionCount")
    private int adImpressionCount;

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

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public boolean isEimp() {
        return eimp;
    }

    public void setEimp(boolean eimp) {
        this.eimp = eimp;
    }

    public String getUnitSlot() {
        return unitSlot;
    }

    public void setUnitSlot(String unitSlot) {
        this.unitSlot = unitSlot;
    }

    public int getCacheRemovePoint() {
        return cacheRemovePoint;
    }

    /**
     * Overwrites the parsed value; nothing here ties it to BaseAd's field of the same key.
     */
    public void setCacheRemovePoint(int cacheRemovePoint) {
        this.cacheRemovePoint = cacheRemovePoint;
    }

    public int getAdImpressionCount() {
        return adImpressionCount;
    }

    public void setAdImpressionCount(int adImpressionCount) {
        this.adImpressionCount = adImpressionCount;
    }
}
