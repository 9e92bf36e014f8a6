/*
 * Declares the internal scan listener: it reports service binding, each raw DeviceInfo found, and
 * updates to wrapped DeviceDiscoverInfo records, plus a string key through getKey.
 */
package com.hihonor.magichome.devicediscover;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;

/**
 * DeviceDiscoverService 扫描监听器
 */
public interface IDeviceDiscoverStatusListener {

    String getKey();

    /**
     * DeviceDiscoverService连接情况
     */
    void onServiceBinded(boolean isBind);

    /**
     * 发现设备后
     */
    void onDeviceFound(DeviceInfo deviceResult);

    /**
     * 设备信息更新后回调
     */
    void onDeviceInfoUpdated(DeviceDiscoverInfo deviceInfo);
}
