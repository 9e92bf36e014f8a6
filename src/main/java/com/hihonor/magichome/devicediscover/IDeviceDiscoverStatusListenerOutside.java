/*
 * Declares the outward-facing scan listener, which gets binding changes and found devices as
 * DeviceDiscoverInfo instead of raw DeviceInfo.
 */
package com.hihonor.magichome.devicediscover;

import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;

public interface IDeviceDiscoverStatusListenerOutside {

    String getKey();

    /**
     * DeviceDiscoverService连接情况
     */
    void onServiceBinded(boolean isBind);

    /**
     * 发现设备后
     */
    void onDeviceFound(DeviceDiscoverInfo deviceInfo);

}
