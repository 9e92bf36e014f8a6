/*
 * Named base URLs, each paired with a lookup key. Every value is computed once, when the enum
 * class initializes, either from RestAPIConfiguration constants or from the ConfigManager's
 * current server config at that moment. Because of this, later config changes are not reflected in
 * these constants. getBaseUrl(String) resolves a key case-insensitively.
 */
package com.hihonor.magichome.web;

import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.restful.RestAPIConfiguration;

public enum BaseUrlEnum {

    DEVICE_TEST_BASE_URL("deviceTestBaseUrl", RestAPIConfiguration.deviceTestBaseUrl),
    PLUGIN_LIBS_BASEURL("pluginLibsBaseUrl", RestAPIConfiguration.pluginLibsBaseUrl),
    PLUGIN_MARKET_BASEURL("pluginMarketBaseUrl", RestAPIConfiguration.pluginMarketBaseUrl),
    /**
     * These two values are read from ConfigManager at class initialization and used as returned,
     * with no suffix added.
     */
    ACCOUNT_URL("account_url", ConfigManager.getInstance().getAccountUrl()),
    ACCOUNT_LOGIN_URL("account_login_url", ConfigManager.getInstance().getAccountLoginUrl()),
    DISCOVER_CLOUD_BASEURL("discoverCloudBaseUrl", RestAPIConfiguration.discoverCloudBaseUrl),
    SCENE_CLOUD_BASEURL("sceneCloudBaserl", RestAPIConfiguration.sceneCloudBaseUrl),
    DEV_CLOUD_BASEURL("devCloudBaseurl", RestAPIConfiguration.devCloudBaseUrl),
    NEW_PRIVACY_URL("newPrivacyUrl", RestAPIConfiguration.newPrivacyUrlSlash),
    CONTENT_BASEURL_DEVPLAT("contentBaseUrlDevPlat", RestAPIConfiguration.contentBaseUrlDevPlat),
    FEEDBACK_BASEURL("feedBackBaseUrl", RestAPIConfiguration.feedbackBaseUrl),
    MY_MALL_BASEURL("myMallBaseUrl", RestAPIConfiguration.myMallBaseUrl),
    DISCOVER_MALL_BASEURL("discoverMallBaseUrl", RestAPIConfiguration.discoverMallBaseUrl),
    /**
     * These server-config values get a "/" appended, so a value without a trailing slash ends with
     * exactly one.
     */
    AMS_BASEURL("amsBaseUrl", ConfigManager.getInstance().getCurrentServerConfig().getAmsBaseUrl() + "/"),
    MALL_PIC_BASEURL("mallPicBaseUrl", ConfigManager.getInstance().getCurrentServerConfig().getMallPicBaseUrl() + "/"),
    MALL_PIC_SEARCH_BASEURL("mallPicSearchBaseUrl", ConfigManager.getInstance().getCurrentServerConfig().getMallPicSearchBaseUrl() + "/"),
    HAURL("haUrl", ConfigManager.getInstance().getCurrentServerConfig().getHaUrl() + "/"),
    MINI_SITE_BASEURL("miniSiteBaseUrl", ConfigManager.getInstance().getCurrentServerConfig().getMiniSiteBaseUrl() + "/"),
    DEVICE_PRIVACY_URL("devicePrivacyUrl", ConfigManager.getInstance().getCurrentServerConfig().getDevicePrivacyUrl() + "/"),
    NPS_BASEURL("npsBaseUrl", RestAPIConfiguration.npsBaseUrl),
    /**
     * These three server-config values are used as returned, without an added slash.
     */
    INTELLIGENT_BASEURL("intelligentBaseUrl", ConfigManager.getInstance().getCurrentServerConfig().getIntelligentBaseUrl()),
    INTELLIGENT_BASE_SOCKET("intelligentBaseSocket", ConfigManager.getInstance().getCurrentServerConfig().getIntelligentBaseSocket()),
    COIN_BASE_URL("coinBaseUrl", ConfigManager.getInstance().getCurrentServerConfig().getCoinBaseUrl());

    private final String key;
    private final String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public static String getBaseUrl(String key) {
        String baseUrl = "https://";
        for (BaseUrlEnum baseUrlEnum : values()) {
            if (baseUrlEnum.getKey().equalsIgnoreCase(key)) {
                baseUrl = baseUrlEnum.getBaseUrl();
            }
        }
        return baseUrl;
    }

    BaseUrlEnum(String key, String baseUrl) {
        this.key = key;
        this.baseUrl = baseUrl;
    }

    public String getKey() {
        return key;
    }

}
