/*
 * Holds the display fields of one device entry, namely a description, an image address, a name and
 * a jump link, as public fields with matching getters and setters. @Keep stops code shrinking from
 * removing or renaming these members.
 */
package com.hihonor.magichome.home.family.bean;

import androidx.annotation.Keep;

@Keep
public class DataSourcesListBean {
    public String deviceDesc;
    public String deviceImageUrl;
    public String deviceName;

    /**
     * 跳转链接
     */
    public String jumpUrl;

    public String getDeviceDesc() {
        return deviceDesc;
    }

    public String getDeviceImageUrl() {
        return deviceImageUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public void setDeviceImageUrl(String deviceImageUrl) {
        this.deviceImageUrl = deviceImageUrl;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
