/*
 * Holds four strings, vid, pid, deviceTypeId and productName, that describe a Matter product. Each
 * is set and read through plain accessors, with no parsing or validation.
 */
package com.hihonor.magichome.deviceconnecting.bean;

import androidx.annotation.Keep;

@Keep
public class MatterModel {

    private String deviceTypeId;

    private String pid;

    private String productName;

    private String vid;

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getPid() {
        return pid;
    }

    public String getProductName() {
        return productName;
    }

    public String getVid() {
        return vid;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Prints vid first and productName last, each in quotes; an unset field appears as the text
     * null, for example vid='null'.
     */
    @Override
    public String toString() {
        return "MatterModel{"
                + "vid='" + vid + '\''
                + ", pid='" + pid + '\''
                + ", deviceTypeId='" + deviceTypeId + '\''
                + ", productName='" + productName + '\''
                + '}';
    }
}
