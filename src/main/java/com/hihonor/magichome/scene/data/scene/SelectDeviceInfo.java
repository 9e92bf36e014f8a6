/*
 * Holds a selected device's id, name and type in public fields, which can be read and written
 * directly as well as through accessors; deviceType has only a setter, so it is read from the
 * field.
 */
package com.hihonor.magichome.scene.data.scene;

public class SelectDeviceInfo {
    public String deviceId;
    public String deviceName;
    public String deviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
