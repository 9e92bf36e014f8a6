/*
 * Holds a device's identity and version details in a shape that SppDevInfoHandle turns into JSON
 * for the web page. The constructor copies all nine fields from a DeviceInfo. The handler then
 * overwrites deviceBtMac with its own address before serializing.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import androidx.annotation.Keep;

import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;

@Keep
public class SppDeviceInfo {
    /**
     * SppDevInfoHandle replaces this with the requested address, so the value copied in the
     * constructor never reaches the page.
     */
    public String deviceBtMac;
    public String deviceSoftVersion;
    public String deviceSn;
    public String deviceModel;
    public String deviceName;
    public int deviceType;
    public String deviceVersion;
    public int subModeId;
    public String btVersion;

    /**
     * Reads from deviceInfo unconditionally; SppDevInfoHandle checks for null before calling this
     * constructor.
     */
    public SppDeviceInfo(DeviceInfo deviceInfo) {
        this.btVersion = deviceInfo.getBtVersion();
        this.deviceType = deviceInfo.getDeviceType();
        this.deviceVersion = deviceInfo.getDeviceVersion();
        this.deviceBtMac = deviceInfo.getDeviceBtMac();
        this.deviceSoftVersion = deviceInfo.getDeviceSoftVersion();
        this.deviceSn = deviceInfo.getDeviceSn();
        this.deviceModel = deviceInfo.getDeviceModel();
        this.deviceName = deviceInfo.getDeviceName();
        this.subModeId = deviceInfo.getSubModeId();
    }

    public String getBtVersion() {
        return btVersion;
    }

    public String getDeviceBtMac() {
        return deviceBtMac;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getDeviceSoftVersion() {
        return deviceSoftVersion;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public int getSubModeId() {
        return subModeId;
    }

    public void setBtVersion(String btVersion) {
        this.btVersion = btVersion;
    }

    public void setDeviceBtMac(String deviceBtMac) {
        this.deviceBtMac = deviceBtMac;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDeviceSoftVersion(String deviceSoftVersion) {
        this.deviceSoftVersion = deviceSoftVersion;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setSubModeId(int subModeId) {
        this.subModeId = subModeId;
    }
}
