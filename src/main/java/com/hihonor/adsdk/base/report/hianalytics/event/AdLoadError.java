/*
 * Holds the values a click or error event reports about one ad item. Each private field has a
 * getter of the matching name, and the class has no setters or value-taking constructor. Unless
 * filled by means outside this class, String fields read null and int fields 0.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

/**
 * What the click and error events report about the ad item that failed or was tapped.
 */
public class AdLoadError {
    private String itemPos;

    private String clickType;

    /**
     * A String, so it can hold the same text codes that BaseAdLoadImpl passes to onFailed, such as
     * "1003", or a server code turned to text.
     */
    private String errorCode;

    private String errorMsg;

    /**
     * A String, matching the UUID text BaseAdLoadImpl generates and sends as requestId.
     */
    private String requestId;

    /**
     * Kept as an int, unlike the string fields around it; BaseAdLoadImpl also sends its
     * getAdType() as a number.
     */
    private int adType;

    private String adId;

    private String appVersion;

    private int pkgType;

    private int promotionPurpose;

    private String sdkVersion;

    private String channelInfo;

    private String flag;

    private String appPackage;

    private String appVersionName;

    private String countryCode;

    private int dnComponentStyle;

    private String unInstallFilter;

    public String getItemPos() {
        return itemPos;
    }

    public String getClickType() {
        return clickType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdId() {
        return adId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getPkgType() {
        return pkgType;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public String getFlag() {
        return flag;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getDnComponentStyle() {
        return dnComponentStyle;
    }

    public String getUnInstallFilter() {
        return unInstallFilter;
    }
}
