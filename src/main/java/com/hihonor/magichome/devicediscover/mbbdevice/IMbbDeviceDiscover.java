package com.hihonor.magichome.devicediscover.mbbdevice;

/**
 * MBB 设备发现接口
 *
 */
public interface IMbbDeviceDiscover {
    /**
     * startMbbDiscover
     *
     */
    void startDiscover();

    /**
     * stopMbbDiscover
     */
    void stopDiscover();

    /**
     * setCallback
     *
     * @param discoverCallback MbbDeviceDiscoverCallback
     */
    void setCallback(MbbDeviceDiscoverCallback discoverCallback);
}
