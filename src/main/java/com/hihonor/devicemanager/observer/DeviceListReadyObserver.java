package com.hihonor.devicemanager.observer;

/**
 * Observer told when the device list has been loaded
 */
public interface DeviceListReadyObserver {
    /**
     * The device list is ready
     */
    void onDeviceListReady();
}
