/*
 * Read-only carrier of fourteen fields for install-notice reporting, each exposed by a getter,
 * with no setter or explicit constructor in the class.
 */
package com.hihonor.adsdk.base.bean;

/**
 * The ad whose app was installed, for the install notice reports.
 */
public class InstallNotifyBean {
    /**
     * The primitive boolean and int fields read false and 0 when never assigned; only the String
     * fields can be null.
     */
    private int adType;

    private String requestId;

    private String adId;

    private int pkgType;

    private int promotionPurpose;

    private boolean autoOpen;

    private String channelInfo;

    private int dataType;

    private String appPackage;

    private String appVersion;

    private int dnComponentStyle;

    private String abTestId;

    private int dataSource;

    /**
     * sequence is the one field EventAdImpl lacks, and unInstallFilter, which EventAdImpl has, is
     * absent here.
     */
    private int sequence;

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

    public int getSequence() {
        return sequence;
    }
}
