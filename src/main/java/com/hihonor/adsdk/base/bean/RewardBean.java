/*
 * Read-only carrier of twelve fields for reward reporting, each exposed by a getter with no
 * setter.
 */
package com.hihonor.adsdk.base.bean;

/**
 * What the reward events report about the rewarded ad.
 */
public class RewardBean {
    private int adType;

    private String adRequestId;

    private String adId;

    private int dataType;

    private String appPackage;

    private String channelInfo;

    private String appVersion;

    /**
     * Boxed Boolean, unlike the primitive in the other event beans, so it can be null; unboxing a
     * null getAutoOpen result into a boolean throws NullPointerException.
     */
    private Boolean autoOpen;

    /**
     * Likewise a nullable Integer, so compare it with null before using it as an int.
     */
    private Integer dnComponentStyle;

    private int dataSource;

    private String abTestId;

    private int sequence;

    public int getAdType() {
        return adType;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public String getAdId() {
        return adId;
    }

    public int getDataType() {
        return dataType;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Boolean getAutoOpen() {
        return autoOpen;
    }

    public Integer getDnComponentStyle() {
        return dnComponentStyle;
    }

    public int getDataSource() {
        return dataSource;
    }

    public String getAbTestId() {
        return abTestId;
    }

    public int getSequence() {
        return sequence;
    }
}
