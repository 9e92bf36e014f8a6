/*
 * Lists the display configuration fields a product can carry, each bound to the string id that
 * display entries are matched against.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig;

/**
 * 显示配置字段
 */
public enum DisplayConfigKey {
    UI_TYPE("uiType"),
    PLUGIN_NAME("pluginName"),
    PRD_ICON("prdIcon"),
    BLE_DEVICE_CONNECT_COUNTDOWN("bleDeviceConnectCountdown"),
    BLE_DEVICE_ICON("bleDeviceIcon"),
    /**
     * Its string is bleDeviceVerify, which differs from the constant name.
     */
    DEVICE_VERIFY("bleDeviceVerify"),
    CONFIG_GUIDE_PIC_URL("configGuidePicUrl"),
    SUPPORT_WIFI_CHANNEL("supportWifiChannel"),
    PRODUCT_SORT("productSort"),
    SWITCH_WIFI_GUIDE_PIC_URL("switchWifiGuidePicUrl");

    private String type;

    DisplayConfigKey(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Returns the field string rather than the constant name, so a logged or concatenated key
     * shows uiType, not UI_TYPE.
     */
    @Override
    public String toString() {
        return this.type;
    }
}
