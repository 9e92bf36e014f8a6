package com.hihonor.adsdk.base.bean;

/**
 * The ad a report is about, by its ids and data type.
 */
public class AdInfo {
    private int adType;

    private String adRequestId;

    private int dataType;

    private String adCount;

    public int getAdType() {
        return adType;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public int getDataType() {
        return dataType;
    }

    public String getAdCount() {
        return adCount;
    }
}
