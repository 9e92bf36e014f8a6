/*
 * Keeps, for one device, a list of state listeners for each monitored sub-item bit flag, and reads
 * or changes those lists only under the shared lock object. The map is seeded from the values of
 * MonitorComponent.registerCodes (16, 64, 128), so only those flags accept listeners.
 * MonitorComponent reads lock and listenersByItem directly to build its subscription masks, calls
 * addListeners after a successful subscribe and calls removeListener after an unsubscribe.
 */
package com.hihonor.fitness.component.monitor;

import com.hihonor.fitness.api.DeviceManager;
import com.hihonor.fitness.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceSubscriber {
    private static final String TAG = DeviceSubscriber.class.getSimpleName();

    /**
     * Public so that MonitorComponent can hold it while it walks listenersByItem itself.
     */
    public final Object lock = new Object();

    public final HashMap<Integer, List<DeviceManager.DeviceStateListener>> listenersByItem = new HashMap<>();

    public DeviceSubscriber() {
        synchronized (lock) {
            for (Map.Entry<Integer, Integer> mapElement : MonitorComponent.registerCodes.entrySet()) {
                listenersByItem.put(mapElement.getValue(), new ArrayList<>());
            }
        }
    }

    /**
     * A flag that the constructor did not seed is logged and skipped, and a listener that is
     * already present is appended again.
     */
    public final void addListeners(ArrayList<Integer> items, DeviceManager.DeviceStateListener listener) {
        for (Integer item : items) {
            synchronized (lock) {
                if (listenersByItem.containsKey(item) && listenersByItem.get(item) != null) {
                    listenersByItem.get(item).add(listener);
                } else {
                    LogUtil.error(TAG, "addOneSubListener listener list error");
                }
            }
        }
    }

    /**
     * Walks each list from the end so that remove(i) does not shift the indexes still to be
     * checked; matching is by reference, and every copy is removed.
     */
    public final void removeListener(DeviceManager.DeviceStateListener listener) {
        synchronized (lock) {
            Iterator<Map.Entry<Integer, List<DeviceManager.DeviceStateListener>>> iterator = listenersByItem.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, List<DeviceManager.DeviceStateListener>> current = iterator.next();
                List<DeviceManager.DeviceStateListener> list = current.getValue();
                if (list != null && list.size() > 0) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i) == listener) {
                            current.getValue().remove(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * An unknown flag answers false, so register treats it as already having listeners. Example:
     * 64 with an empty list gives true, and 64 with one listener gives false.
     */
    public final boolean hasNoListeners(int item) {
        synchronized (lock) {
            if (!listenersByItem.containsKey(item) || listenersByItem.get(item) == null) {
                LogUtil.error(TAG, "isAddSubscribe listener list error");
                return false;
            }

            if (listenersByItem.get(item).size() <= 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    public final void clearListeners() {
        LogUtil.info(TAG, "clearSubscribe");
        synchronized (lock) {
            Iterator<Map.Entry<Integer, List<DeviceManager.DeviceStateListener>>> iterator = listenersByItem.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, List<DeviceManager.DeviceStateListener>> current = iterator.next();
                current.getValue().clear();
            }
            // Drops the keys as well, so afterwards hasNoListeners answers false and addListeners
            // only logs errors.
            listenersByItem.clear();
        }
    }
}
