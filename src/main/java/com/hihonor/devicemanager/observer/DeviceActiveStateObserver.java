package com.hihonor.devicemanager.observer;

/**
 * Listener for active state changes, reported per device id.
 */
public interface DeviceActiveStateObserver {
    /**
     * called when device active state is changed
     *
     * @param deviceId deviceId
     * @param activeState activeState
     */
    void onDeviceActiveStateChanged(String deviceId, int activeState);
}
