/*
 * Models one folder card on the daily tab: identifying strings plus a device list that is created
 * lazily on the first addDeviceInfo. Readers should use getDeviceInfoCount or getFirstDeviceInfo,
 * which treat a missing list as empty, rather than assume the list exists.
 */
package com.hihonor.magichome.home.usual.model;

import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 日常Tab卡片种类中的“文件夹”对象
 */
public class UsualFolder {
    public String folderId;
    public String devType;
    public String folderName;
    public String folderType;
    /**
     * Stays null until the first add or an explicit set, and setDeviceInfoList can put null back.
     */
    public List<DeviceInfo> deviceInfoList;

    public void addDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfoList == null) {
            deviceInfoList = new ArrayList<>();
        }
        deviceInfoList.add(deviceInfo);
    }

    public int getDeviceInfoCount() {
        // A null list counts as zero devices, so callers need no null check of their own.
        return deviceInfoList != null ? deviceInfoList.size() : 0;
    }

    public String getDevType() {
        return devType;
    }

    public List<DeviceInfo> getDeviceInfoList() {
        return deviceInfoList;
    }

    public String getFolderType() {
        return folderType;
    }

    /**
     * Returns null both when the list is null and when it is empty.
     */
    public DeviceInfo getFirstDeviceInfo() {
        if (getDeviceInfoCount() > 0) {
            return deviceInfoList.get(0);
        }
        return null;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDeviceInfoList(List<DeviceInfo> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    @Override
    public String toString() {
        // Prints only the device count, not each device, so a logged folder stays short.
        return "UsualFolder{" +
                "folderId='" + folderId + '\'' +
                ", devType='" + devType + '\'' +
                ", folderName='" + folderName + '\'' +
                ", folderType='" + folderType + '\'' +
                ", deviceInfoList=" + getDeviceInfoCount() +
                '}';
    }
}
