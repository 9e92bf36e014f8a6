/*
 * Holds fixed lists of configuration key names, grouped as connection event keys, product list
 * keys and general configuration keys. Each list comes from Arrays.asList, so it has a fixed size:
 * set works, but add and remove throw UnsupportedOperationException. ConfigContent,
 * ConfigGuideG5List and HAConfig are nested classes with no members; each carries only its type
 * name.
 */
package com.hihonor.magichome.api;

import java.util.Arrays;
import java.util.List;

public class DevCloudConfigConstant {
    /**
     * 连接相关事件配置键
     */
    public static final List<String> CONNECTION_EVENT_NAMES = Arrays.asList("deviceConnecting", "pluginDownload",
            "apiHAErrorCode", "bleDeviceRegister", "h5DeviceErrorCode", "deviceDiscover");

    /**
     * 产品列表配置键
     */
    public static final List<String> PRD_LIST_KEYS = Arrays.asList("offlinePrdList", "onlinePrdList");

    /**
     * 通用配置键
     */
    public static final List<String> CONFIG_KEYS = Arrays.asList("needFilePermissionDevices",
            "displayBatteriesDevices", "commonBluetoothDevices", "jumpTypeDevices", "hideUnboundCardDevices",
            "support5GHz", "askStarUrl", "partnerAppIds", "pluginServiceList", "thirdPartServiceDomain",
            "jumpThirdAppWhiteList", "noShowProdIdsInCategoryPage", "labDeviceProdId", "thirdAPPUrl",
            "supportSharePairModeBothDevice", "needRefreshDevicePartnerId", "deviceNameMatchRules", "appleMatchRules",
            "rightPartnerId", "devCloudOpenUrlList", "devCloudOpenUrlWhiteList", "changeProductConfigs",
            "customizedUniversalBindingDeviceList", "blackElectricityTrustring", "mixedContentAlwaysAllow",
            "skipQueryRegIdOnBindDevice", "disablePreBind", "enableShowCheckPwdCorrectDialog", "displayScanFound",
            "displayScanFoundByVersion", "antiShakeInterval", "showAutoScanFoundByVersion", "honorHDQrCodeRegex",
            "forceUpdateList", "jumpHomePageConfig", "isSupportHealthDevices", "thirdAuthAddress", "shareInfo",
            "isSupportHealthDevices", "enableFullScreenHostList", "hideInCategoryPageByProdIds");

    /**
     * Declares no fields or methods, as do the two nested classes below it.
     */
    public static class ConfigContent {

    }
    public static class ConfigGuideG5List {

    }
    public static class HAConfig {

    }
}
