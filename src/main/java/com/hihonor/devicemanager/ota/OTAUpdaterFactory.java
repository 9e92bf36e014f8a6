package com.hihonor.devicemanager.ota;

import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.OTAUpdater;
import com.hihonor.devicemanager.device.DeviceWatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one OTAUpdater per device node until the manager disconnects
 */
public class OTAUpdaterFactory {
    private final Map<String, OTAUpdater> otaUpdaters = new HashMap<>();

    /**
     * Gets the updater of a node, making it on first use
     *
     * @param nodeId the node id
     * @param watcher the device watcher the updater registers its listeners with
     * @param manager the device manager
     * @return the updater of the node
     */
    public synchronized OTAUpdater getOtaUpdater(String nodeId, DeviceWatcher watcher, DeviceManager manager) {
        return otaUpdaters.computeIfAbsent(nodeId, key -> new OTAUpdater(key, watcher, manager));
    }

    /**
     * Drops all updaters
     */
    public synchronized void clearOtaUpdaters() {
        otaUpdaters.clear();
    }
}
