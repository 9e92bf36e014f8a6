/*
 * Keeps a lock-guarded list of BLE peer records, which BleNetManager adds to on connect, searches
 * by device id and removes from when a link closes or fails to open.
 */
package com.hihonor.hwddmp.blenet;

import android.util.Log;

import com.hihonor.hwddmp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * This class manages the BleNetDevice instances
 */
class BleNetDeviceManager {
    private static final String TAG = "blenet";

    private List<BleNetDevice> devices = new ArrayList<>();
    /**
     * Read lock for lookups and snapshots, write lock for changes; every access to devices goes
     * through it because ArrayList itself is not thread-safe.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public void add(BleNetDevice device) {
        lock.writeLock().lock();
        try {
            // There is no duplicate check, so the same id can be added twice; findByDeviceId then
            // returns the entry added first.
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

    /**
     * Find BleNetDevice by deviceId
     * @param deviceId    device id
     * @return    matched BleNetDevice
     */
    public BleNetDevice findByDeviceId(String deviceId) {
        lock.readLock().lock();
        try {
            for (BleNetDevice device : devices) {
                // Matching uses CommonUtils.isSameDevice rather than equals, and the first match
                // in insertion order wins.
                if (CommonUtils.isSameDevice(device.getDeviceId(), deviceId)) {
                    return device;
                }
            }
            Log.v(TAG, "not exist " + CommonUtils.toSecureStringDeviceID(deviceId));
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Return all added devices
     * @return all added devices
     */
    public List<BleNetDevice> getAllDevices() {
        lock.readLock().lock();
        try {
            // Returns a copy so callers can iterate after the read lock is released without racing
            // later add or remove calls.
            return new ArrayList<>(devices);
        } finally {
            lock.readLock().unlock();
        }
    }

    public void remove(BleNetDevice device) {
        lock.writeLock().lock();
        try {
            // List.remove drops only the first element equal to device, so a duplicate entry would
            // stay.
            devices.remove(device);
            Log.i(TAG, "removed " + Utils.toSecureString(device));
        } finally {
            lock.writeLock().unlock();
        }
    }
}
