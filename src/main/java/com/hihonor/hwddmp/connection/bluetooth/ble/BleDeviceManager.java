/*
 * Keeps BleManager's BleDevice entries in a list guarded by a read-write lock. Lookups by
 * BluetoothDevice, peer device id or MAC can run in parallel, while add, remove and clear take the
 * exclusive lock. Each lookup is a linear scan that returns the first match, so when two entries
 * share an id or MAC, the one added earlier wins. add does not check for an existing entry.
 */
package com.hihonor.hwddmp.connection.bluetooth.ble;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * This class manages the BleDevice instances of BleManager, one per peer BluetoothDevice
 */
class BleDeviceManager {
    private static final String TAG = "bleconn";

    /**
     * Entries are matched by BluetoothDevice.equals, which compares hardware addresses.
     */
    private final List<BleDevice> devices = new ArrayList<>();

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public void add(BleDevice device) {
        lock.writeLock().lock();
        try {
            devices.add(device);
            Log.i(TAG, "added " + Utils.toSecureString(device));
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void clear() {
        lock.writeLock().lock();
        try {
            devices.clear();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public BleDevice findByDevice(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            return null;
        }
        lock.readLock().lock();
        try {
            for (BleDevice device : devices) {
                if (bluetoothDevice.equals(device.getBluetoothDevice())) {
                    return device;
                }
            }
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }

    public BleDevice findByDeviceId(String deviceId) {
        lock.readLock().lock();
        try {
            for (BleDevice device : devices) {
                // A null or empty id matches nothing; the loop still runs to the end and logs the
                // not-exist line.
                if (!TextUtils.isEmpty(deviceId) && deviceId.equals(device.getPeerDeviceID())) {
                    return device;
                }
            }
            Log.v(TAG, "not exist " + Utils.toSecureStringDeviceID(deviceId));
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }

    public BleDevice findByMac(String mac) {
        lock.readLock().lock();
        try {
            for (BleDevice device : devices) {
                // The comparison ignores case, so lowercase and uppercase hex forms of one address
                // match; a null mac finds nothing.
                if (mac != null && mac.equalsIgnoreCase(device.getPeerMac())) {
                    return device;
                }
            }
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Another link (a different BluetoothDevice, such as a second address of the same peer) to
     * the same peer device id.
     */
    public BleDevice findSameDevice(BluetoothDevice bluetoothDevice, String peerDeviceId) {
        if (TextUtils.isEmpty(peerDeviceId)) {
            return null;
        }
        lock.readLock().lock();
        try {
            for (BleDevice device : devices) {
                // Example: with A and B both carrying id X, searching with A's BluetoothDevice and
                // X skips A and returns B; with a null BluetoothDevice, the first entry with id X
                // is returned.
                if (peerDeviceId.equals(device.getPeerDeviceID())
                    && (bluetoothDevice == null || !bluetoothDevice.equals(device.getBluetoothDevice()))) {
                    return device;
                }
            }
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }

    public List<BleDevice> getAllDevices() {
        lock.readLock().lock();
        try {
            // A copy, so callers can iterate and trigger removals without holding the lock.
            return new ArrayList<>(devices);
        } finally {
            lock.readLock().unlock();
        }
    }

    public void remove(BluetoothDevice bluetoothDevice) {
        lock.writeLock().lock();
        try {
            // Removes every entry for that BluetoothDevice, not only the first; a null argument
            // removes nothing.
            devices.removeIf(device -> bluetoothDevice != null && bluetoothDevice.equals(device.getBluetoothDevice()));
        } finally {
            lock.writeLock().unlock();
        }
    }
}
