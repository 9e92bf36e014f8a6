/*
 * Pairs a device's DeviceInfo with its auto-upgrade switch state, kept as a string;
 * IDeviceOta.getSupportAutoUpdateOtaDevices delivers a list of these. Both fields stay null until
 * their setters run.
 */
package com.hihonor.magichome.deviceota.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;

/**
 * Description: DevInfoWithAutoSwitch
 */
@Keep
public class DevInfoWithAutoSwitch {
    // 开关状态
    private String autoSwitchStatus;

    // 设备信息
    private DeviceInfo deviceInfo;

    public String getAutoSwitchStatus() {
        return autoSwitchStatus;
    }

    public void setAutoSwitchStatus(String autoSwitchStatus) {
        this.autoSwitchStatus = autoSwitchStatus;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
