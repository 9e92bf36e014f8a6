package com.hihonor.devicemanager.observer;

/**
 * Observer of the earphone configuration of a device
 */
public interface DeviceEarphoneCfgObserver {
    /**
     * The earphone configuration of the device changed
     *
     * @param nodeId node id of the device
     */
    void onDeviceEarPhoneCfgChanged(String nodeId);
}
