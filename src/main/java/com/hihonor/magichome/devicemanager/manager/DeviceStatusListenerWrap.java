/*
 * Pairs one device-status listener with the set of MACs it watches. The copy-on-write set allows
 * MACs to be added or removed while others iterate it, and isEmpty reports when none are left.
 * getMacs returns the live set, not a copy.
 */
package com.hihonor.magichome.devicemanager.manager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DeviceStatusListenerWrap {
    public DeviceManager.DeviceStatusListener listener;
    public Set<String> macs = new CopyOnWriteArraySet<>();

    public void setListener(DeviceManager.DeviceStatusListener listener) {
        this.listener = listener;
    }

    public DeviceManager.DeviceStatusListener getListener() {
        return listener;
    }

    public boolean isEmpty() {
        return macs.isEmpty();
    }

    public void addMac(String mac) {
        macs.add(mac);
    }

    public void removeMac(String mac) {
        macs.remove(mac);
    }

    public Set<String> getMacs() {
        return macs;
    }
}
