/*
 * Routes dynamic product model updates to per-node listeners. Callers register an observer under a
 * nodeId. The first registration fetches DeviceProfileManager with the application context and
 * attaches one shared MhDynamicProductModelObserver to it. That observer passes each update to
 * notifyDynamicUpdate, which looks up the observer for the update's nodeId. When unregistering
 * leaves the map empty, the shared observer is detached and cleared, so the next registration
 * attaches a new one.
 */
package com.hihonor.magichome.devicemanager.data;

import android.text.TextUtils;

import com.hihonor.devicemanager.observer.DynamicProductModelObserver;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class DeviceDynamicProductManager {
    private static final String TAG = "DeviceDynamicProductManager";
    /**
     * Double-checked locking. Because the field is volatile, other threads see a fully built
     * instance.
     */
    public static volatile DeviceDynamicProductManager instance = null;
    /**
     * Static and keyed by nodeId, so each node has one observer. Registering a second observer for
     * the same nodeId replaces the first.
     */
    public static final Map<String, DynamicProductModelObserver> observers = new HashMap<>();
    public DeviceProfileManager profileManager = null;
    public MhDynamicProductModelObserver modelObserver = null;

    public static DeviceDynamicProductManager getInstance() {
        if (instance == null) {
            synchronized (DeviceDynamicProductManager.class) {
                if (instance == null) {
                    instance = new DeviceDynamicProductManager();
                }
            }
        }
        return instance;
    }

    public final void notifyDynamicUpdate(String modelId, String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "notifyDynamicUpdate fail, null nodeId");
            return;
        }
        // An update for a node with no registered observer is dropped without logging.
        DynamicProductModelObserver observer = observers.get(nodeId);
        if (observer != null) {
            observer.onDeviceDynamicModelUpdated(modelId, nodeId);
        }
    }

    public final void attachModelObserver() {
        if (profileManager == null) {
            profileManager = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext());
        }
        // Registers upstream only once. Later calls find modelObserver already set and do nothing.
        if (modelObserver == null) {
            modelObserver = new MhDynamicProductModelObserver();
            profileManager.registerDynamicProductModelObserver(modelObserver);
        }
    }

    public void registerDynamicProductModelObserver(String nodeId, DynamicProductModelObserver observer) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "registerDynamicProductModelObserver fail, null nodeId");
            return;
        }
        if (observer == null) {
            LogUtil.logWarn(TAG, "registerDynamicProductModelObserver fail, null observer");
            return;
        }
        observers.put(nodeId, observer);
        attachModelObserver();
    }

    public final void detachModelObserver() {
        if (profileManager == null) {
            profileManager = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext());
        }
        if (modelObserver != null) {
            profileManager.unregisterDynamicProductModelObserver(modelObserver);
            modelObserver = null;
        }
    }

    public void unregisterDynamicProductModelObserver(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "unregisterDynamicProductModelObserver fail, null nodeId");
            return;
        }
        observers.remove(nodeId);
        // Example: after registering "A" and "B", unregistering "A" keeps the shared observer, and
        // unregistering "B" empties the map and detaches it. Removing an unknown nodeId also
        // reaches this check.
        if (observers.size() <= 0) {
            detachModelObserver();
        }
    }

    public class MhDynamicProductModelObserver implements DynamicProductModelObserver {
        @Override
        public void onDeviceDynamicModelUpdated(String modelId, String nodeId) {
            notifyDynamicUpdate(modelId, nodeId);
        }
    }
}
