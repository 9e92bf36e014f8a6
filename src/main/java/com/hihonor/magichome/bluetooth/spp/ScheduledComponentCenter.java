/*
 * Keeps one ScheduledSource per device MAC, so callers can look up, store and drop each device's
 * source through one shared map.
 */
package com.hihonor.magichome.bluetooth.spp;

/**
 * 维护多个组件
 */
public class ScheduledComponentCenter {
    private final SafeMap<String, ScheduledSource> mMap = new SafeMap<>();

    public ScheduledSource get(String mac) {
        return mMap.get(mac);
    }

    public void put(String mac, ScheduledSource item) {
        mMap.put(mac, item);
    }

    public ScheduledSource remove(String mac) {
        return mMap.remove(mac);
    }
}
