/*
 * Holds the discovered DeviceInfo used as a connection parameter, through a plain getter and
 * setter with no validation, so null is accepted.
 */
package com.hihonor.magichome.deviceconnecting.base;

import androidx.annotation.Keep;

import com.hihonor.hwddmp.deviceinfo.DeviceInfo;

/**
 * 设备连接参数
 */
@Keep
public class DeviceConnectParams {
    private DeviceInfo mDiscoverDeviceInfo;

    public DeviceInfo getDiscoverDeviceInfo() {
        return mDiscoverDeviceInfo;
    }

    public void setDiscoverDeviceInfo(DeviceInfo discoverDeviceInfo) {
        mDiscoverDeviceInfo = discoverDeviceInfo;
    }
}
