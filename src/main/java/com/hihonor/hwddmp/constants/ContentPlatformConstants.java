package com.hihonor.hwddmp.constants;

/**
 * Constants of Content Platform
 */
public class ContentPlatformConstants {

    /**
     * 内容平台测试环境地址的配置项名称
     */
    public static final String CONTENT_PLATFORM_TEST_URL = "CONTENT_PLATFORM_TEST_URL";

    /**
     * 内容平台正式环境地址的配置项名称
     */
    public static final String CONTENT_PLATFORM_RELEASE_URL = "CONTENT_PLATFORM_RELEASE_URL";

    /**
     * 插件平台PRD环境地址的配置项名称
     */
    public static final String PLUGIN_PLATFORM_URL = "PLUGIN_PLATFORM_URL";

    /**
     * 插件平台DEV环境地址的配置项名称
     */
    public static final String PLUGIN_PLATFORM_DEV_URL = "PLUGIN_PLATFORM_DEV_URL";

    /**
     * 插件平台UAT环境地址的配置项名称
     */
    public static final String PLUGIN_PLATFORM_UAT_URL = "PLUGIN_PLATFORM_UAT_URL";

    /**
     * 插件平台Pre-online环境地址的配置项名称
     */
    public static final String PLUGIN_PLATFORM_PRE_URL = "PLUGIN_PLATFORM_PRE_URL";
}
