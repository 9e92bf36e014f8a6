/*
 * Holds the string keys for texts shown while configuring and connecting a device: the guide
 * content, connecting and failure notices, the Wi-Fi switch guide and Bluetooth connection tips.
 * It declares no fields or methods beyond these constants.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

@Keep
public class DisplayTextProperty {

    /**
     * 配置引导文案
     */
    public static final String PROPERTY_CONFIG_GUIDE_CONTENT = "configGuideContent";

    /**
     * 正在连接设备
     */
    public static final String PROPERTY_DEVICE_CONNECTING = "deviceConnecting";

    /**
     * 连接设备失败
     */
    public static final String PROPERTY_DEVICE_CONNECT_FAIL = "deviceConnectFail";

    /**
     * 连接设备失败-没有搜索到设备
     */
    public static final String PROPERTY_DEVICE_CONNECT_NO_FOUND = "deviceConnectNoFound";

    /**
     * 切换Wi-Fi引导页面文案
     */
    public static final String PROPERTY_SWITCH_WIFI_GUIDE_CONTGENT = "switchWifiGuideContent";

    /**
     * 蓝牙设备连接提示文案
     */
    public static final String PROPERTY_BLE_DEVICE_CONNECT_TIPS = "bleDeviceConnectTips";

}
