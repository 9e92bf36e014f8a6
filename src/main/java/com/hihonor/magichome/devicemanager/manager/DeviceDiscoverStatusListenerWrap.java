/*
 * Pairs one discovery status listener with the set of device ids it follows. The set is a
 * CopyOnWriteArraySet, so iteration sees a snapshot while ids are added or removed, and a
 * duplicate id is stored only once.
 */
package com.hihonor.magichome.devicemanager.manager;

import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DeviceDiscoverStatusListenerWrap {
    public IDeviceDiscoverStatusListener listener;
    public Set<String> devices = new CopyOnWriteArraySet<>();

    public IDeviceDiscoverStatusListener getListener() {
        return listener;
    }

    public Set<String> getDevices() {
        return devices;
    }

    /**
     * Returns true when no device id remains, whether or not a listener is set.
     */
    public boolean isEmpty() {
        return devices.isEmpty();
    }

    public void removeDevice(String deviceId) {
        devices.remove(deviceId);
    }

    public void addDevice(String deviceId) {
        devices.add(deviceId);
    }

    public void setListener(IDeviceDiscoverStatusListener listener) {
        this.listener = listener;
    }
}
