/*
 * JSON payload for device information, filled from a DeviceInfo bean and serialized by
 * SppDevInfoHandle; @Keep keeps its fields and accessors through code shrinking so the serialized
 * names stay as written.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.mbb;

import androidx.annotation.Keep;

import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;

@Keep
public class SppDeviceInfo {

    public String btVersion;

    public int deviceType;

    /**
     * Set by the constructor, then replaced with the handler's own MAC before serialization.
     */
    public String deviceBtMac;

    public String deviceVersion;

    public String deviceSoftVersion;

    public String deviceSn;

    public String deviceModel;

    public String deviceName;

    public int subModeId;

    /**
     * Copies nine values from the bean, one getter per field, in the pairing shown below; change
     * the pairing only together with the JS side that reads these names.
     */
    public SppDeviceInfo(DeviceInfo bean) {
        this.btVersion = bean.getDeviceName();
        this.deviceType = bean.getDeviceType();
        this.deviceVersion = bean.getSerialNumber();
        this.deviceBtMac = bean.getSoftwareVersion();
        this.deviceSoftVersion = bean.getMacAddress();
        this.deviceSn = bean.getBtAddress();
        this.deviceModel = bean.getFirmwareVersion();
        this.deviceName = bean.getIpAddress();
        this.subModeId = bean.getBatteryPercent();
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

    /**
     * Used by SppDevInfoHandle to put its own MAC into the payload after construction.
     */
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
