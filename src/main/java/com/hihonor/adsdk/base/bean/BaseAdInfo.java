/*
 * Holds one ad of the server's answer as Gson parses it. Some Java names differ from their keys:
 * adRequestId comes from "requestId" and uninstalleFilter from "unInstallFilter". Setters exist
 * only for adId, adUnitId, adType, adRequestId and expireTime; everything else keeps its parsed
 * value.
 */
package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One ad of the server's answer.
 */
@Keep
public class BaseAdInfo {
    @SerializedName("adId")
    private String adId;

    @SerializedName("adUnitId")
    private String adUnitId;

    @SerializedName("adType")
    private int adType;

    /**
     * The key, not the field name, drives parsing, so renaming the field keeps parsing intact
     * while editing the key string does not.
     */
    @SerializedName("requestId")
    private String adRequestId;

    /**
     * No setter; the getter returns the parsed object itself, so callers share it.
     */
    @SerializedName("trackUrl")
    private TrackUrl trackUrl;

    /**
     * The key is "expireTime" here but "expirationTime" in BaseAd, so one JSON field fills only
     * one of the two classes.
     */
    @SerializedName("expireTime")
    private long expireTime;

    @SerializedName("subType")
    private int subType;

    @SerializedName("video")
    private Video video;

    @SerializedName("dataType")
    private int dataType;

    @SerializedName("dataSource")
    private int dataSource;

    @SerializedName("promotionPurpose")
    private int promotionPurpose;

    @SerializedName("pkgType")
    private int pkgType;

    @SerializedName("appPackage")
    private String appPackage;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("channelInfo")
    private String channelInfo;

    /**
     * Read as an int; Gson also accepts a quoted number such as "1", while other text makes
     * parsing fail.
     */
    @SerializedName("unInstallFilter")
    private int uninstalleFilter;

    @SerializedName("abTestId")
    private String abTestId;

    /**
     * false when the key is absent.
     */
    @SerializedName("autoOpen")
    private boolean autoOpen;

    @SerializedName("dnComponentStyle")
    private int dnComponentStyle;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    /**
     * Changes only this object's id, with no check of the format or of other ads.
     */
    public void setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
    }

    public TrackUrl getTrackUrl() {
        return trackUrl;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Replaces the parsed value as given, with no range check.
     */
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getSubType() {
        return subType;
    }

    public Video getVideo() {
        return video;
    }

    public int getDataType() {
        return dataType;
    }

    public int getDataSource() {
        return dataSource;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public int getPkgType() {
        return pkgType;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public int getUninstalleFilter() {
        return uninstalleFilter;
    }

    public String getAbTestId() {
        return abTestId;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public int getDnComponentStyle() {
        return dnComponentStyle;
    }
}
