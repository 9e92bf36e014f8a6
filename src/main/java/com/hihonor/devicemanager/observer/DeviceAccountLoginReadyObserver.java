/*
 * Callback contract notified once the device account login becomes ready.
 */
package com.hihonor.devicemanager.observer;

public interface DeviceAccountLoginReadyObserver {
    void onDeviceAccountLoginReady();
}
