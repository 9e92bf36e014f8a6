package com.hihonor.hwddmp.discover;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Devices found by the printer discoveries, kept by their id hash so that verification and
 * connection can look them up later.
 */
public class DiscoveredDeviceStorage {
    private static final DiscoveredDeviceStorage INSTANCE = new DiscoveredDeviceStorage();

    private final Map<String, DeviceInfo> devices = new ConcurrentHashMap<>();

    private DiscoveredDeviceStorage() {
    }

    public static DiscoveredDeviceStorage getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the device under its id hash; a device without one is not kept.
     */
    public void put(DeviceInfo deviceInfo) {
        if (deviceInfo == null || deviceInfo.getDevIdHash() == null) {
            return;
        }
        devices.put(deviceInfo.getDevIdHash(), deviceInfo);
    }

    /**
     * Replaces the stored entry of the same id hash.
     */
    public void update(DeviceInfo deviceInfo) {
        put(deviceInfo);
    }

    public DeviceInfo get(String devIdHash) {
        return devIdHash == null ? null : devices.get(devIdHash);
    }

    public DeviceInfo remove(String devIdHash) {
        return devIdHash == null ? null : devices.remove(devIdHash);
    }

    public List<DeviceInfo> getByType(DeviceType deviceType) {
        List<DeviceInfo> result = new ArrayList<>();
        for (DeviceInfo deviceInfo : devices.values()) {
            if (deviceInfo.getDeviceType() == deviceType) {
                result.add(deviceInfo);
            }
        }
        return result;
    }

    public void removeByType(DeviceType deviceType) {
        devices.values().removeIf(deviceInfo -> deviceInfo.getDeviceType() == deviceType);
    }
}
