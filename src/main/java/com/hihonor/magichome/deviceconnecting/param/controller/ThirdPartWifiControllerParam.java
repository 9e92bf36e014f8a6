/*
 * Holds the inputs and state of a third-party Wi-Fi controller run, built on BaseControllerParam's
 * device id, connection state and progress holders. It adds the DeviceInfo, an Intent, a
 * Lifecycle, the network's SSID, BSSID and password, a device serial number and a connected flag.
 * Each is a public field whose getter and setter read and write that same field, so the object is
 * filled in after construction and no call order is enforced.
 */
package com.hihonor.magichome.deviceconnecting.param.controller;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.controller.base.BaseControllerParam;

/**
 * 第三方WiFi设备：连接参数.
 */
public class ThirdPartWifiControllerParam extends BaseControllerParam {
    public DeviceInfo deviceInfo;
    public Intent intent;
    public Lifecycle lifecycle;
    public String bssid;
    public String password;
    public String deviceSn;
    /**
     * Being a primitive, it starts as false and changes only through setConnected or a direct
     * write.
     */
    public boolean connected;
    public String ssid;

    /**
     * Only the base fields are set; every field declared in this class stays null, or false for
     * connected, until it is filled in.
     */
    public ThirdPartWifiControllerParam(String deviceId,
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

    public String getBssid() {
        return bssid;
    }

    public String getPassword() {
        return password;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isConnected() {
        return connected;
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

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
