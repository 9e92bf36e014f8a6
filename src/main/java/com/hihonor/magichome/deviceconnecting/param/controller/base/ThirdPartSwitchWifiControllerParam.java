/*
 * Holds the inputs for switching a third-party device to another Wi-Fi network, built on
 * BaseControllerParam's device id, connection state and progress holders. It adds the DeviceInfo,
 * an Intent, a Lifecycle and the target network's SSID, password and BSSID. Each is a public field
 * with a getter and a setter over the same value. Unlike ThirdPartWifiControllerParam, it has no
 * serial number and no connected flag.
 */
package com.hihonor.magichome.deviceconnecting.param.controller.base;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;

/**
 * 第三方设备切换WiFi：连接参数.
 */
public class ThirdPartSwitchWifiControllerParam extends BaseControllerParam {
    public DeviceInfo deviceInfo;
    public Intent intent;
    public Lifecycle lifecycle;
    public String ssid;
    public String password;
    public String bssid;

    /**
     * Only the base fields are set here, so the six fields declared above stay null until a setter
     * or a direct write fills them.
     */
    public ThirdPartSwitchWifiControllerParam(String deviceId,
                                              MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
                                              MutableLiveData<Integer> progress) {
        super(deviceId, connectingState, progress);
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Intent getIntent() {
        return intent;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }
}
