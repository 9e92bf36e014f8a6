/*
 * Pairs the DeviceInfo, given to the base constructor, with a wifiSsid for verifying a Wi-Fi
 * device; the SSID is stored as passed and has no setter.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class VerifyWifiDeviceOperatorParam extends BaseOperatorParam {
    public String wifiSsid;


    public VerifyWifiDeviceOperatorParam(DeviceInfo deviceInfo, String wifiSsid) {
        super(deviceInfo);
        this.wifiSsid = wifiSsid;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }
}
