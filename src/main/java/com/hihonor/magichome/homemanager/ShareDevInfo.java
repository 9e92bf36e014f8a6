/*
 * Bean of one device being shared, with its id, name and product id behind plain accessors.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

/**
 * 设备分享信息：被分享的一台设备
 */
@Keep
public class ShareDevInfo {
    private String devId;

    private String devName;

    private String prdId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    /**
     * The getter and setter follow the field's prdId spelling, unlike prodId in DeviceListInfo.
     */
    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }
}
