/*
 * Read-only carrier of nineteen fields describing one download for reporting, each exposed by a
 * getter with no setter.
 */
package com.hihonor.adsdk.base.download;

/**
 * One download of an ad's app, as the download reports see it.
 */
public class AdDownloadInfo {
    private int adType;

    private String adRequestId;

    private String adId;

    private int pkgType;

    private int promotionPurpose;

    private String appPackage;

    private String appVersion;

    /**
     * Primitive boolean, so it reads false when never assigned, whereas RewardBean keeps the same
     * name as a nullable Boolean.
     */
    private boolean autoOpen;

    private String channelInfo;

    private int dnComponentStyle;

    private String unInstallFilter;

    /**
     * The two download-mode fields are Strings, unlike the int fields around them, so they can be
     * null and must be compared with equals, not ==.
     */
    private String buttonDownloadMode;

    private String graphicDownloadMode;

    private int dataSource;

    /**
     * Unlike StartAppBean, this bean has no dataType or abTestId field, but it adds channelInfo,
     * appId and the download fields.
     */
    private String appId;

    /**
     * retryCount, sequence, index and newLandingPageType are primitive ints that read 0 when never
     * assigned.
     */
    private int retryCount;

    private int sequence;

    private int index;

    private int newLandingPageType;

    public int getAdType() {
        return adType;
    }

    public String getAdRequestId() {
        return adRequestId;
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

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public int getDnComponentStyle() {
        return dnComponentStyle;
    }

    public String getUnInstallFilter() {
        return unInstallFilter;
    }

    public String getButtonDownloadMode() {
        return buttonDownloadMode;
    }

    public String getGraphicDownloadMode() {
        return graphicDownloadMode;
    }

    public int getDataSource() {
        return dataSource;
    }

    public String getAppId() {
        return appId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getSequence() {
        return sequence;
    }

    public int getIndex() {
        return index;
    }

    public int getNewLandingPageType() {
        return newLandingPageType;
    }
}
