/*
 * Keeps one AliveComponent per mac in a SafeMap, so the manager, BatteryStrategy and the Bluetooth
 * receiver all go through its read-write lock.
 */
package com.hihonor.magichome.bluetooth.spp;

import java.util.function.BiConsumer;

/**
 * @description mac, AliveComponent
 */
public class AliveComponentCenter {
    private final SafeMap<String, AliveComponent> mMap = new SafeMap<>();

    public void clear() {
        mMap.clear();
    }

    public void forEach(BiConsumer<String, AliveComponent> action) {
        mMap.forEach(action);
    }

    public AliveComponent get(String mac) {
        return mMap.get(mac);
    }

    public void put(String mac, AliveComponent aliveComponent) {
        mMap.put(mac, aliveComponent);
    }

    /**
     * Returns the removed component, or null when the mac had none.
     */
    public AliveComponent remove(String mac) {
        return mMap.remove(mac);
    }
}
