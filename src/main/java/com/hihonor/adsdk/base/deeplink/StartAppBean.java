/*
 * Read-only carrier of fifteen fields for the deep-link app-start report, each exposed by a getter
 * with no setter.
 */
package com.hihonor.adsdk.base.deeplink;

/**
 * The ad whose app is opened through its deep link.
 */
public class StartAppBean {
    private int adType;

    /**
     * Named adRequestId, as in RewardBean and AdDownloadInfo, while EventAdImpl and
     * InstallNotifyBean use requestId.
     */
    private String adRequestId;

    private String adId;

    private int pkgType;

    private int promotionPurpose;

    private boolean autoOpen;

    /**
     * Unlike EventAdImpl, this bean has no channelInfo field next to unInstallFilter.
     */
    private String unInstallFilter;

    /**
     * index and sequence are plain ints that read 0 when never assigned, so a 0 here does not show
     * whether a value was set.
     */
    private int index;

    private int dataType;

    private String appPackage;

    private String appVersion;

    private int dnComponentStyle;

    private String abTestId;

    private int dataSource;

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

    public int getPkgType() {
        return pkgType;
    }

    public int getPromotionPurpose() {
        return promotionPurpose;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public String getUnInstallFilter() {
        return unInstallFilter;
    }

    public int getIndex() {
        return index;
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
