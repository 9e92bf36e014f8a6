/*
 * Gson-mapped response body: the annotated fields take the JSON keys code, msg, requestId,
 * adUnitId, ads and unitConfigs, while the two transient fields stay outside the JSON and are set
 * by local code after parsing.
 */
package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ad server's answer to an ad request: a result code, the ads found and the unit settings.
 */
@Keep
public class BaseAdInfoResp {
    /**
     * Gson leaves this at 0 when the JSON has no "code" key, because the int field keeps its
     * default.
     */
    @SerializedName("code")
    private int errorCode;

    @SerializedName("msg")
    private String errorMessage;

    @SerializedName("requestId")
    private String requestId;

    @SerializedName("adUnitId")
    private String adUnitId;

    /**
     * Null, not empty, when the JSON has no "ads" key, so check it before iterating.
     */
    @SerializedName("ads")
    private List<BaseAdInfo> list;

    @SerializedName("unitConfigs")
    private List<AdUnitConfig> unitConfigs;

    /**
     * Marked transient, so Gson neither reads nor writes it; it stays 0 until
     * setResponseTimeMillis is called.
     */
    private transient long responseTimeMillis;

    /**
     * Also transient and false by default; only setCachedData changes it.
     */
    private transient boolean cachedData;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public List<BaseAdInfo> getList() {
        return list;
    }

    public void setList(List<BaseAdInfo> list) {
        this.list = list;
    }

    public List<AdUnitConfig> getUnitConfigs() {
        return unitConfigs;
    }

    public void setUnitConfigs(List<AdUnitConfig> unitConfigs) {
        this.unitConfigs = unitConfigs;
    }

    public long getResponseTimeMillis() {
        return responseTimeMillis;
    }

    public void setResponseTimeMillis(long responseTimeMillis) {
        this.responseTimeMillis = responseTimeMillis;
    }

    public boolean isCachedData() {
        return cachedData;
    }

    public void setCachedData(boolean cachedData) {
        this.cachedData = cachedData;
    }
}
