/*
 * Plain bean that pairs a device with the name of its home and its automatic-update switch status,
 * exposed through getters and setters. The Keep annotation makes shrinking tools leave its members
 * in place.
 */
package com.hihonor.magichome.appupdate;

import androidx.annotation.Keep;

import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;

/**
 * Title: DevInfoWithAutoSwitch
 * <p>
 * Description:  带自动开关的Model
 * <p>
 */

@Keep
public class DevInfoWithAutoSwitch {
    public String homeName;
    public DeviceInfo deviceInfo;
    /**
     * Held as text rather than a boolean; no range of values is checked here.
     */
    public String autoSwitchStatus;

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getAutoSwitchStatus() {
        return autoSwitchStatus;
    }

    public void setAutoSwitchStatus(String autoSwitchStatus) {
        this.autoSwitchStatus = autoSwitchStatus;
    }
}
