/*
 * Read-only carrier of fourteen fields for event reporting, each exposed by a getter, with no
 * setter or explicit constructor in the class.
 */
package com.hihonor.adsdk.base.bean;

/**
 * The ad an event is reported for.
 */
public class EventAdImpl {
    private int adType;

    /**
     * Named requestId here, whereas RewardBean, StartAppBean and AdDownloadInfo use the name
     * adRequestId.
     */
    private String requestId;

    private String adId;

    private int pkgType;

    private int promotionPurpose;

    /**
     * Primitive boolean, so it reads false when never assigned, never null.
     */
    private boolean autoOpen;

    private String channelInfo;

    private String unInstallFilter;

    private int dataType;

    private String appPackage;

    private String appVersion;

    /**
     * Primitive int here, while RewardBean holds a field of the same name as a nullable Integer.
     */
    private int dnComponentStyle;

    private String abTestId;

    private int dataSource;

    public int getAdType() {
        return adType;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdId() {
        return adId;
    }

    public int getPkgType() {
        return pkgType;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public String getUnInstallFilter() {
        return unInstallFilter;
    }

    public int getDataType() {
        return dataType;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getDnComponentStyle() {
        return dnComponentStyle;
    }

    public String getAbTestId() {
        return abTestId;
    }

    public int getDataSource() {
        return dataSource;
    }
}
