/*
 * Merges bursts of bonded-device updates so that one thread at a time persists them through
 * BleDeviceManager. Callers queue devices by address under the shared fair lock. The first caller
 * sets updating and keeps draining and persisting batches until the queue is empty, while
 * concurrent callers only queue their devices and return false.
 */
package com.hihonor.magichome.devicemanager.data.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.utils.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class BleRefreshHelper {
    private static final String TAG = BleRefreshHelper.class.getSimpleName();

    /**
     * Keyed by address, so a device queued twice before a drain is persisted once, as its latest
     * instance. Read and written only while holding lock.
     */
    public static final HashMap<String, BluetoothDevice> pendingDevices = new HashMap<>();

    public static final ReentrantLock lock = new ReentrantLock(true);

    public static volatile boolean updating = false;

    public static Set<BluetoothDevice> drainPendingDevices() {
        lock.lock();
        Set<BluetoothDevice> devices = null;
        try {
            devices = new HashSet<>(pendingDevices.values());
            pendingDevices.clear();
        } finally {
            // Clearing updating in the same locked step that finds the queue empty means a device
            // queued afterwards sees updating false. Its caller then starts a new drain loop, so
            // no queued device is left behind.
            if (devices != null && devices.size() == 0) {
                updating = false;
            }
            lock.unlock();
        }
        return devices;
    }

    public static void persistDevices(Context context, Set<BluetoothDevice> bluetoothDevices) {
        if (bluetoothDevices == null) {
            LogUtil.F(TAG, "bluetoothDevices is null");
            return;
        }
        // 跟新数据库
        BleDeviceManager.getInstance(context).updateBondedDevices(bluetoothDevices);
    }

    public static boolean updateDevices(Context context, Set<BluetoothDevice> devices) {
        if (devices == null) {
            LogUtil.P(TAG, "updateBondedDevices devices is null");
            return false;
        }
        lock.lock();
        try {
            for (BluetoothDevice device : devices) {
                pendingDevices.put(device.getAddress(), device);
            }
            if (updating) {
                LogUtil.o(TAG, "updateDevice: other thread is updating");
                return false;
            }
            updating = true;
        } finally {
            lock.unlock();
        }
        LogUtil.o(TAG, "updateDevice: start updating");
        Set<BluetoothDevice> pendingDevices = drainPendingDevices();
        while (pendingDevices != null && pendingDevices.size() > 0) {
            // Persists outside the lock, so callers queuing devices are not blocked by the
            // database write.
            persistDevices(context, pendingDevices);
            pendingDevices = drainPendingDevices();
        }
        return true;
    }
}
