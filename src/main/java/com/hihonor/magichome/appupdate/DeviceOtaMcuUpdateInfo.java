/*
 * Holds one device's firmware update state for display in a list. That state is the node id, name,
 * serial number, firmware description, current and latest versions, a checked flag and a detection
 * status. Every field is public and also has a getter and a setter, so callers may use either.
 */
package com.hihonor.magichome.appupdate;

import com.hihonor.devicemanager.ota.DeviceVersion;

public class DeviceOtaMcuUpdateInfo {
    public String nodeId;

    public String deviceName;

    public String deviceSn;

    public String firmwareInfo;

    public DeviceVersion currentVersion;

    public DeviceVersion latestVersion;

    public boolean checked;

    /**
     * Both constructors leave the status at WAITING. No method in this class moves it on, so
     * callers must advance it with setStatus.
     */
    public STATUS status = STATUS.WAITING;

    /**
     * deviceSn stays null and checked stays false here; set them later with setDeviceSn and
     * setChecked.
     */
    public DeviceOtaMcuUpdateInfo(String nodeId, String deviceName, String firmwareInfo, DeviceVersion currentVersion, DeviceVersion latestVersion) {
        this.nodeId = nodeId;
        this.deviceName = deviceName;
        this.firmwareInfo = firmwareInfo;
        this.currentVersion = currentVersion;
        this.latestVersion = latestVersion;
    }

    /**
     * 检测状态
     */
    public enum STATUS {
        CHECKING, // 检测中
        WAITING, // 等待检测
        CHECK_FINISHED, // 检测完毕
        CANCEL_CHECK //取消检测
    }

    /**
     * Leaves every reference field null and checked false, while status is still WAITING from its
     * initializer.
     */
    public DeviceOtaMcuUpdateInfo() {
    }

    public String getFirmwareInfo() {
        return firmwareInfo;
    }

    public DeviceVersion getLatestVersion() {
        return latestVersion;
    }

    public String getNodeId() {
        return nodeId;
    }

    public DeviceVersion getCurrentVersion() {
        return currentVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public STATUS getStatus() {
        return status;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFirmwareInfo(String firmwareInfo) {
        this.firmwareInfo = firmwareInfo;
    }

    public void setLatestVersion(DeviceVersion latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setCurrentVersion(DeviceVersion currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }
}
