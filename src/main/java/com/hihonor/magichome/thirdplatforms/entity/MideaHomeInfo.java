/*
 * Holds one home of the third-party platform: its id, its name, a device count and its device
 * list.
 */
package com.hihonor.magichome.thirdplatforms.entity;

import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;

import java.util.List;

/**
 * 美的家庭信息
 *
 */
public class MideaHomeInfo {
    private String homeId;
    private String homeName;
    /**
     * devNum is stored separately and is not derived from deviceInfos. It can therefore differ
     * from the list size if only one of the two is set.
     */
    private int devNum;
    /**
     * This field is package-private, unlike the others, so classes in this package can read and
     * write it directly.
     */
    List<DeviceInfo> deviceInfos;

    public int getDevNum() {
        return devNum;
    }

    public List<DeviceInfo> getDeviceInfos() {
        return deviceInfos;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setDevNum(int devNum) {
        this.devNum = devNum;
    }

    public void setDeviceInfos(List<DeviceInfo> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }
}
