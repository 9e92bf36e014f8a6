/*
 * Holds the app's service base URLs as static constants read from ConfigManager's current server
 * configuration. All of them are computed once, in textual order, when the class is first
 * initialized. A server configuration changed after that is not reflected for the rest of the
 * process, and several entries are derived from earlier ones or alias them.
 */
package com.hihonor.magichome.restful;

import com.hihonor.magichome.configManager.ConfigManager;

/**
 * 包含restful全局的api配置
 */

public class RestAPIConfiguration {
    public static final String devCloudBaseUrl = ConfigManager.getInstance().getCurrentServerConfig().getDevCloudBaseurl(); //host
    /**
     * Built by plain concatenation, so it relies on devCloudBaseUrl ending with '/' and on being
     * declared after it so that it reads an initialized value.
     */
    public static final String helpUrl = devCloudBaseUrl + "appresource/otter/help.html";
    public static final String pluginLibsBaseUrl = ConfigManager.getInstance().getCurrentServerConfig().getPluginLibsBaseUrl(); //插件库Host
    public static final String sceneCloudBaseUrl = ConfigManager.getInstance().getCurrentServerConfig().getSceneCloudBaserl(); //场景云Host
    public static final String coinBaseUrl =  ConfigManager.getInstance().getCurrentServerConfig().getCoinBaseUrl();
    public static final String deviceTestBaseUrl = ConfigManager.getInstance().getCurrentServerConfig().getDeviceTestBaseUrl(); //设备测试地址

    public static final String pluginMarketBaseUrl = ConfigManager.getInstance().getCurrentServerConfig().getPluginMarketBaseUrl(); //插件市场
    public static final String discoverCloudBaseUrl = ConfigManager.getInstance().getCurrentServerConfig().getDiscoverCloudBaseUrl(); //发现-推荐
    public static final String discoverMallBaseUrl = ConfigManager.getInstance().getCurrentServerConfig().getDiscoverMallBaseUrl(); //发现-商城
    /**
     * Read from ConfigManager directly rather than from the current server configuration like the
     * other entries.
     */
    public static final String myMallHost = ConfigManager.getInstance().getMyMallHost(); //host
    public static final String myMallBaseUrl = ConfigManager.getInstance().getCurrentServerConfig().getMyMallBaseUrl(); //我的-商城 base

    public static final String npsBaseUrl = ConfigManager.getInstance().getCurrentServerConfig().getNpsBaseUrl(); //问卷调查
    public static final String feedbackBaseUrl = ConfigManager.getInstance().getCurrentServerConfig().getFeedBackBaseUrl(); //反馈
    public static final String newPrivacyUrl = ConfigManager.getInstance().getCurrentServerConfig().getNewPrivacyUrl();
    /**
     * Appends '/' so that relative paths resolve beneath the privacy path instead of replacing its
     * last segment; newPrivacyUrl holds the same value without the slash.
     */
    public static final String newPrivacyUrlSlash = ConfigManager.getInstance().getCurrentServerConfig().getNewPrivacyUrl() + "/";
    /**
     * Same trailing-slash rule; a null from the getter would become the string "null/".
     */
    public static final String contentBaseUrlDevPlat = ConfigManager.getInstance().getCurrentServerConfig().getContentBaseUrlDevPlat() + "/";
    /**
     * Each alias holds the exact string of the field it copies, and the two stay consistent
     * because both are fixed at class initialization.
     */
    public static final String VERSION_CHECK_URL = pluginMarketBaseUrl; //版本检查, VersionCheckServiceCreator's base
    public static final String BASIC_URL = ConfigManager.getInstance().getCurrentServerConfig().getMallPicBaseUrl(); //plain client
    public static final String TOKEN_URL = ConfigManager.getInstance().getCurrentServerConfig().getAmsBaseUrl(); //token only
    public static final String cipherServerUrl = sceneCloudBaseUrl; //hosts whose 170013 renegotiates the cipher key
    public static final String retryServerUrl = devCloudBaseUrl; //hosts whose code 6 is retried

    /**
     * key值
     */
    public interface Key {
        /**
         * tts相关
         */
        interface TTS {

        }
    }

    /**
     * Value值
     */
    public interface Value {
        /**
         * tts相关
         */
        interface TTS {

        }
    }
}
