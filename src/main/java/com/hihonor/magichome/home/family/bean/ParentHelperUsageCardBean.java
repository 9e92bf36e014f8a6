/*
 * Holds the usage card data, a total time and a device list, and defines value equality over both
 * fields.
 */
package com.hihonor.magichome.home.family.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 使用卡片实体类
 */
@Keep
public class ParentHelperUsageCardBean {
    /**
     * 总使用时长
     */
    public long totalTime;

    /**
     * 设备列表
     */
    public ArrayList<ParentHelperDeviceItemBean> devices;

    public long getTotalTime() {
        return totalTime;
    }

    public ArrayList<ParentHelperDeviceItemBean> getDevices() {
        return devices;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setDevices(ArrayList<ParentHelperDeviceItemBean> devices) {
        this.devices = devices;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal beans hash alike.
        return Objects.hash(totalTime, devices);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || ParentHelperUsageCardBean.class != obj.getClass()) {
            return false;
        }
        ParentHelperUsageCardBean other = (ParentHelperUsageCardBean) obj;
        // An empty list and a null list are not equal, so a bean with totalTime 0 and no devices
        // compares differently depending on which of the two it holds.
        return this.totalTime == other.totalTime && Objects.equals(this.devices, other.devices);
    }
}
