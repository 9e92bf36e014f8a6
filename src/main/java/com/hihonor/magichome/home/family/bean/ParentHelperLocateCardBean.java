/*
 * Holds the location card data, an online device count, a refresh time and a device list, and
 * defines value equality over all three fields.
 */
package com.hihonor.magichome.home.family.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 定位卡片实体类
 */
@Keep
public class ParentHelperLocateCardBean {
    /**
     * 在线设备数量
     */
    public int onlineDeviceNum;

    /**
     * 刷新时间
     */
    public long refreshTime;

    /**
     * 设备列表
     */
    public ArrayList<ParentHelperDeviceItemBean> devices;

    public int getOnlineDeviceNum() {
        return onlineDeviceNum;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public ArrayList<ParentHelperDeviceItemBean> getDevices() {
        return devices;
    }

    public void setOnlineDeviceNum(int onlineDeviceNum) {
        this.onlineDeviceNum = onlineDeviceNum;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setDevices(ArrayList<ParentHelperDeviceItemBean> devices) {
        this.devices = devices;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, with the list hashed element by
        // element.
        return Objects.hash(onlineDeviceNum, refreshTime, devices);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || ParentHelperLocateCardBean.class != obj.getClass()) {
            return false;
        }
        ParentHelperLocateCardBean other = (ParentHelperLocateCardBean) obj;
        // refreshTime takes part in equality, so two beans with count 3 and identical devices but
        // refresh times 1000 and 2000 are not equal. A null list equals only another null list.
        return this.onlineDeviceNum == other.onlineDeviceNum
                && this.refreshTime == other.refreshTime
                && Objects.equals(this.devices, other.devices);
    }
}
