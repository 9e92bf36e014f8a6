/*
 * Keeps one process-wide registry of serial-port Bluetooth links keyed by MAC address, and sends
 * link events to listeners. connect sets up the link and a package listener in the SPP layer, but
 * a MAC enters connectedMacs only when stateListener reports sppConnected. It leaves the set on
 * connect failure, link loss, disconnect or disconnectAll. Each event reaches the callbacks
 * registered for that MAC and also the global callbacks registered with an empty MAC. A broadcast
 * receiver tears down every tracked link when the adapter state changes and Bluetooth is off.
 */
package com.hihonor.magichome.devicemanager.data.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.bluetooth.BlueRspListener;
import com.hihonor.magichome.bluetooth.BlueSppStateChangeListener;
import com.hihonor.magichome.bluetooth.BluetoothUtil;
import com.hihonor.magichome.bluetooth.NewBluetoothSppManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArraySet;

public class BleSppManager {
    public static final String TAG = "BleSppManager";
    public final Context context = HonorApplication.getAppContext();
    /**
     * Per-device callbacks; the inner copy-on-write sets let events be dispatched while other
     * threads register callbacks, because iteration works on a snapshot.
     */
    public final Map<String, Set<BleSppCallback>> callbacksByMac = new ConcurrentHashMap<>();
    /**
     * MACs that stateListener reported connected; the concurrent skip-list set keeps them sorted
     * and supports removal through its iterator in disconnectAll.
     */
    public final Set<String> connectedMacs = new ConcurrentSkipListSet<>();
    /**
     * Callbacks registered with a null or empty MAC; they receive events for every device.
     */
    public final Set<BleSppCallback> globalCallbacks = new CopyOnWriteArraySet<>();
    public final MyBlueSppStateChangeListener stateListener = new MyBlueSppStateChangeListener();
    public final NewBluetoothSppManager sppManager = NewBluetoothSppManager.getInstance();

    /**
     * Holder idiom: the instance, with its listener and receiver registration, is created on the
     * first getInstance call, and class initialisation ensures this happens once.
     */
    public static class Holder {
        public static final BleSppManager instance = new BleSppManager();
    }

    public static BleSppManager getInstance() {
        return Holder.instance;
    }

    private BleSppManager() {
        sppManager.addStateChangeListener(stateListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The filter holds only the adapter state action, so this fires on adapter state changes;
        // when Bluetooth is not enabled, disconnectAll runs on a pool thread rather than on the
        // receiver's thread.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context1, Intent intent) {
                if (!BluetoothUtil.isBluetoothEnable()) {
                    ThreadPoolManager.getInstance().execute(() -> disconnectAll());
                }
            }
        }, filter);
    }

    /**
     * Never returns null: an unknown MAC gets an immutable empty set, so callers can call forEach
     * without a check.
     */
    public final Set<BleSppCallback> getCallbacks(String mac) {
        Set<BleSppCallback> callbacks = callbacksByMac.get(mac);
        if (callbacks == null) {
            return Collections.emptySet();
        }
        return callbacks;
    }

    /**
     * A null or empty MAC makes the callback global; otherwise computeIfAbsent creates the
     * device's set on first use. Registering the same callback twice has no effect, because both
     * stores are sets.
     */
    public void registerCallback(String mac, BleSppCallback callback) {
        if (StringUtil.isEmpty(mac)) {
            globalCallbacks.add(callback);
        } else {
            callbacksByMac.computeIfAbsent(mac, k -> new CopyOnWriteArraySet<>())
                    .add(callback);
        }
    }

    /**
     * The MAC is dropped and cleanupDevice runs only if the SPP layer reports success; on false
     * nothing changes and no callback is told.
     */
    public boolean disconnect(String mac) {
        if (sppManager.disconnectSpp(mac)) {
            connectedMacs.remove(mac);
            cleanupDevice(mac);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false and does nothing if the MAC is already in connectedMacs. Otherwise it
     * registers the link and a package listener under the key "SppManager" and returns true at
     * once; success or failure arrives later through stateListener. Because the MAC is added only
     * in sppConnected, a repeat call made before that callback passes this check again.
     */
    public boolean connect(String mac) {
        if (!connectedMacs.contains(mac)) {
            LogUtil.info(TAG, "createSppConnForOneDevice()  new -- > mac : " + SysUtil.anonymize(mac));
            NewBluetoothSppManager.getInstance().registerSpp(context, mac, false);
            NewBluetoothSppManager.getInstance().getChannel(mac).registerPackageListener("SppManager", event -> {
                // Each incoming package goes to the device's callbacks and then to the global
                // ones, tagged with the MAC.
                getCallbacks(mac).forEach(callback -> callback.onPackageResult(mac, event));
                globalCallbacks.forEach(callback -> callback.onPackageResult(mac, event));
            });
            return true;
        } else {
            LogUtil.info(TAG, "createSppConnForOneDevice() has created -- > mac : " + SysUtil.anonymize(mac));
            return false;
        }
    }

    /**
     * Returns the live set, so it reflects later connects and disconnects.
     */
    public Set<String> getConnectedDevices() {
        return connectedMacs;
    }

    /**
     * Unregisters the link and removes the package listener that connect added under the same
     * "SppManager" key.
     */
    public final void releaseChannel(String deviceMac) {
        NewBluetoothSppManager sppManager = NewBluetoothSppManager.getInstance();
        sppManager.unregisterSpp(deviceMac);
        sppManager.getChannel(deviceMac).unregisterPackageListener("SppManager");
    }

    /**
     * Leaves connectedMacs untouched, so callers remove the MAC themselves; here global callbacks
     * get onDisconnected before the per-device ones.
     */
    public final void cleanupDevice(String deviceMac) {
        releaseChannel(deviceMac);
        sppManager.unregisterSpp(deviceMac);
        globalCallbacks.forEach(callback -> callback.onDisconnected(deviceMac));
        getCallbacks(deviceMac).forEach(callback -> callback.onDisconnected(deviceMac));
    }

    /**
     * Unlike disconnect, each MAC is removed through the iterator and cleaned up whatever
     * disconnectSpp returns.
     */
    public void disconnectAll() {
        Iterator<String> iterator = connectedMacs.iterator();
        while (iterator.hasNext()) {
            String mac = iterator.next();
            sppManager.disconnectSpp(mac);
            iterator.remove();
            cleanupDevice(mac);
        }
    }

    /**
     * Receives link state from the SPP layer and keeps connectedMacs in step with it; sppConnected
     * is the only place a MAC is added.
     */
    public class MyBlueSppStateChangeListener extends BlueSppStateChangeListener {
        private MyBlueSppStateChangeListener() {
        }

        @Override
        public void sppConnected(String mac) {
            connectedMacs.add(mac);
            getCallbacks(mac).forEach(callback -> callback.onConnected(mac));
            globalCallbacks.forEach(callback -> callback.onConnected(mac));
        }

        @Override
        public void sppConnectFailed(String mac) {
            // A failed attempt also releases the channel and package listener set up in connect
            // before listeners hear onConnectFailed.
            connectedMacs.remove(mac);
            releaseChannel(mac);
            getCallbacks(mac).forEach(callback -> callback.onConnectFailed(mac));
            globalCallbacks.forEach(callback -> callback.onConnectFailed(mac));
        }

        @Override
        public void sppNoConnect(String mac) {
            connectedMacs.remove(mac);
            getCallbacks(mac).forEach(callback -> callback.onDisconnected(mac));
            globalCallbacks.forEach(callback -> callback.onDisconnected(mac));
        }
    }

    /**
     * Sends a device-info request on the device's channel; only the failure path is overridden
     * here, logging the error code, and success is left to BlueRspListener, which is given the
     * MAC.
     */
    public void requestDeviceInfo(String mac) {
        NewBluetoothSppManager.getInstance().getChannel(mac).getDeviceManage()
                .getDeviceInfo(new BlueRspListener<DeviceInfo>(mac) {
            @Override
            public void onFailure(int i) {
                LogUtil.info(TAG, "getDeviceInfo failed, errorCode = " + i);
            }
        });
    }

    /**
     * Same pattern as requestDeviceInfo, for the battery percentage.
     */
    public void requestBatteryInfo(String mac) {
        NewBluetoothSppManager.getInstance().getChannel(mac).getDeviceManage()
                .getBatteryPercent(new BlueRspListener<BatteryPercent>(mac) {
            @Override
            public void onFailure(int i) {
                LogUtil.info(TAG, "getBatteryInfo failed, errorCode = " + i);
            }
        });
    }
}
