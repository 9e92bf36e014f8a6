/*
 * Plain holder of one environment's service addresses, one String per service plus an int version
 * type, with no logic beyond getters and setters. AppRouteJsonParse.buildBaseUrlInfo fills every
 * String field from a GrsConfig address. @Keep stops shrinkers from removing or renaming members,
 * which matters if instances are built or read by reflection such as the Gson type token declared
 * alongside.
 */
package com.hihonor.magichome.configManager;

import androidx.annotation.Keep;

//主要存储业务的地址
@Keep
public class BaseUrlInfo {
    private static final String TAG = "BaseUrlInfo";
    /**
     * Filled by buildBaseUrlInfo from the address's getAmsUrl.
     */
    private String amsBaseUrl;
    private String coinBaseUrl;
    private String contentBaseUrlDevPlat;
    private String devCloudBaseurl;
    private String devicePrivacyUrl;
    private String deviceTestBaseUrl;
    private String discoverCloudBaseUrl;
    private String discoverMallBaseUrl;
    private String feedBackBaseUrl;
    private String haUrl;
    /**
     * Despite the setter parameter name, this holds a String address like the other fields. It is
     * set from the address's intelligent socket getter.
     */
    private String intelligentBaseSocket;
    private String intelligentBaseUrl;
    private String mallPicBaseUrl;
    private String mallPicSearchBaseUrl;
    private String miniSiteBaseUrl;
    private String myMallBaseUrl;
    private String newPrivacyUrl;
    private String npsBaseUrl;
    /**
     * On a test channel with plugin type 3 this comes from manifest meta-data. In every other case
     * it comes from the address.
     */
    private String pluginLibsBaseUrl;
    private String pluginMarketBaseUrl;
    /**
     * The field, getter and setter all share this exact spelling, so code and any name-based
     * mapping must use it as written.
     */
    private String sceneCloudBaserl ;
    /**
     * The only non-String field. buildBaseUrlInfo never sets it, so objects built there hold 0.
     */
    private int versionType;

    /**
     * Getters return the stored value unchanged, or null for any String field no setter has
     * filled.
     */
    public String getAmsBaseUrl() {
        return amsBaseUrl;
    }

    public String getCoinBaseUrl() {
        return coinBaseUrl;
    }

    public String getContentBaseUrlDevPlat() {
        return contentBaseUrlDevPlat;
    }

    public String getDevCloudBaseurl() {
        return devCloudBaseurl;
    }

    public String getDevicePrivacyUrl() {
        return devicePrivacyUrl;
    }

    public String getDeviceTestBaseUrl() {
        return deviceTestBaseUrl;
    }

    public String getDiscoverCloudBaseUrl() {
        return discoverCloudBaseUrl;
    }

    public String getDiscoverMallBaseUrl() {
        return discoverMallBaseUrl;
    }

    public String getFeedBackBaseUrl() {
        return feedBackBaseUrl;
    }

    public String getHaUrl() {
        return haUrl;
    }

    public String getIntelligentBaseSocket() {
        return intelligentBaseSocket;
    }

    public String getIntelligentBaseUrl() {
        return intelligentBaseUrl;
    }

    public String getMallPicBaseUrl() {
        return mallPicBaseUrl;
    }

    public String getMallPicSearchBaseUrl() {
        return mallPicSearchBaseUrl;
    }

    public String getMiniSiteBaseUrl() {
        return miniSiteBaseUrl;
    }

    public String getMyMallBaseUrl() {
        return myMallBaseUrl;
    }

    public String getNewPrivacyUrl() {
        return newPrivacyUrl;
    }

    public String getNpsBaseUrl() {
        return npsBaseUrl;
    }

    public String getPluginLibsBaseUrl() {
        return pluginLibsBaseUrl;
    }

    public String getPluginMarketBaseUrl() {
        return pluginMarketBaseUrl;
    }

    public String getSceneCloudBaserl() {
        return sceneCloudBaserl;
    }

    public int getVersionType() {
        return versionType;
    }

    /**
     * Setters assign the argument as given, with no null, empty or format check. A later call
     * simply overwrites the earlier value.
     */
    public void setAmsBaseUrl(String url) {
        amsBaseUrl = url;
    }

    public void setCoinBaseUrl(String url) {
        coinBaseUrl = url;
    }

    public void setContentBaseUrlDevPlat(String url) {
        contentBaseUrlDevPlat = url;
    }

    public void setDevCloudBaseurl(String url) {
        devCloudBaseurl = url;
    }

    public void setDevicePrivacyUrl(String url) {
        devicePrivacyUrl = url;
    }

    public void setDeviceTestBaseUrl(String url) {
        deviceTestBaseUrl = url;
    }

    public void setDiscoverCloudBaseUrl(String url) {
        discoverCloudBaseUrl = url;
    }

    public void setDiscoverMallBaseUrl(String url) {
        discoverMallBaseUrl = url;
    }

    public void setFeedBackBaseUrl(String url) {
        feedBackBaseUrl = url;
    }

    public void setHaUrl(String url) {
        haUrl = url;
    }

    public void setIntelligentBaseSocket(String socket) {
        intelligentBaseSocket = socket;
    }

    public void setIntelligentBaseUrl(String url) {
        intelligentBaseUrl = url;
    }

    public void setMallPicBaseUrl(String url) {
        mallPicBaseUrl = url;
    }

    public void setMallPicSearchBaseUrl(String url) {
        mallPicSearchBaseUrl = url;
    }

    public void setMiniSiteBaseUrl(String url) {
        miniSiteBaseUrl = url;
    }

    public void setMyMallBaseUrl(String url) {
        myMallBaseUrl = url;
    }

    public void setNewPrivacyUrl(String url) {
        newPrivacyUrl = url;
    }

    public void setNpsBaseUrl(String url) {
        npsBaseUrl = url;
    }

    /**
     * buildBaseUrlInfo calls this last, after choosing between the meta-data value and the address
     * value.
     */
    public void setPluginLibsBaseUrl(String url) {
        pluginLibsBaseUrl = url;
    }

    public void setPluginMarketBaseUrl(String url) {
        pluginMarketBaseUrl = url;
    }

    public void setSceneCloudBaserl(String url) {
        sceneCloudBaserl = url;
    }

    /**
     * No caller shown sets this, so it must be set explicitly where a nonzero type is needed.
     */
    public void setVersionType(int type) {
        versionType = type;
    }
}
