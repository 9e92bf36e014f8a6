package com.hihonor.hwddmp.constants;

/**
 * PluginPlatformConstants
 */
public class PluginPlatformConstants {
    /**
     * checked key
     */
    public static final String CHECKED = "pluginVersionType";

    /**
     * country key
     */
    public static final String COUNTRY = "country";

    /**
     * osType key
     */
    public static final String OS_TYPE = "osType";

    /**
     * current_app_version_code key
     */
    public static final String CURRENT_APP_VERSION_CODE = "currentAppVersionCode";

    /**
     * currentPluginVersionNO key
     */
    public static final String CURRENT_PLUGIN_VERSION_NO = "currentPluginVersionNO";

    /**
     * pluginVersionInfoList key
     */
    public static final String PLUGIN_VERSION_INFO_LIST = "pluginVersionInfoList";

    /**
     * pluginNO key
     */
    public static final String PLUGIN_NO = "pluginNO";

    /**
     * updatePluginVersionInfo key
     */
    public static final String UPDATE_PLUGIN_VERSION_INFO = "updatePluginVersionInfo";

    /**
     * full_plugin_version_info key
     */
    public static final String FULL_PLUGIN_VERSION_INFO = "fullPluginVersionInfo";

    /**
     * latestPluginVersionNO key
     */
    public static final String LATEST_PLUGIN_VERSION_NO = "latestPluginVersionNO";

    /**
     * downloadUrl key
     */
    public static final String DOWNLOAD_URL = "downloadUrl";

    /**
     * platformName key
     */
    public static final String PLATFORM_NAME = "platformName";

    /**
     * pluginVersionNo key
     */
    public static final String PLUGIN_VERSION_NO = "pluginVersionNo";

    /**
     * result key
     */
    public static final String DATA = "data";

    /**
     * result code
     */
    public static final String CODE = "code";

    /**
     * resultCode key
     */
    public static final String RESULT_CODE = "resultCode";

    /**
     * need update
     */
    public static final int NEED_UPDATE = 20;

    /**
     * PrintAssistant protocol shelf kit key
     */
    public static final String PROTOCOL_SHELF_PREFIX = "ProtocolShelfKit";

    /**
     * HonorHealth name
     */
    public static final String HEALTH_APP = "HonorHealth";

    /**
     * MagicHome name
     */
    public static final String MAGIC_HOME = "MagicHome";

    /**
     * PrintAssistant name
     */
    public static final String PRINT_ASSISTANT_APP = "PrintAssistant";

    /**
     * Request body BS media type
     */
    public static final String MEDIA_TYPE = "application/json;charset=UTF-8";

    /**
     * get latest plugin version url
     */
    public static final String GET_LATEST_PLUGIN_URL = "/api/plugin/plugin-version-service/v1/getLatestPluginVersion";

    /**
     * get plugin by version url
     */
    public static final String GET_PLUGIN_BY_VERSION_URL = "/api/plugin/plugin-version-service/v1/getPluginByVersionInfo";

    /**
     * Constants only, so no instance is needed. HEALTH_APP, MAGIC_HOME and PRINT_ASSISTANT_APP
     * share their names with PackageNameConstants but hold short app names, not package names, so
     * the import decides which value is used. CHECKED here holds "pluginVersionType", unlike
     * DeviceCloudConstants.CHECKED, so the two are not interchangeable.
     */
    private PluginPlatformConstants() {
    }
}
