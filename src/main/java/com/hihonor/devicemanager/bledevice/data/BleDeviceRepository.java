/*
 * Coordinates the cloud and local sources with an in-memory list of devices. Writes go to the
 * cloud first and are applied to local storage and the cache only on SUCCESS, so a failed request
 * leaves both unchanged. Reads are served from the cache, which is filled from local storage when
 * it is empty. syncBleDevices replaces local storage and the cache with the cloud's list. LOCK
 * guards each compound cache update, so a check and the change that follows it are not interleaved
 * with another thread's.
 */
package com.hihonor.devicemanager.bledevice.data;

import android.text.TextUtils;

import com.hihonor.devicemanager.BleDevice;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * ble设备仓库
 */
public class BleDeviceRepository implements BleDeviceDataSource {
    private static final String TAG = "BleDevRepo";

    /**
     * The lock is static, so all repository instances share it even though each has its own cache.
     */
    private static final Object LOCK = new Object();

    private final BleDeviceLocalDataSource localDataSource;

    private final BleDeviceRemoteDataSource remoteDataSource;

    /**
     * 缓存devices
     */
    private final List<BleDevice> cachedDevices = Collections.synchronizedList(new ArrayList<>());

    /**
     * 构造方法
     *
     * @param localDataSource  本地数据源
     * @param remoteDataSource 远端数据源
     */
    public BleDeviceRepository(BleDeviceLocalDataSource localDataSource, BleDeviceRemoteDataSource remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public ErrorCode addBleDevice(BleDevice bleDevice) {
        if (bleDevice == null) {
            DMLog.e(TAG, "deviceId is null");
            return ErrorCode.FAIL;
        }
        ErrorCode result = remoteDataSource.addBleDevice(bleDevice);
        if (result == ErrorCode.SUCCESS) {
            localDataSource.addBleDevice(bleDevice);
            synchronized (LOCK) {
                // 替换缓存中相同devId的设备
                cachedDevices.removeIf(device -> device != null && !TextUtils.isEmpty(device.getDevId())
                        && device.getDevId().equals(bleDevice.getDevId()));
                cachedDevices.add(bleDevice);
            }
        }
        return result;
    }

    @Override
    public void deleteAllBleDevices() {
        synchronized (LOCK) {
            cachedDevices.clear();
        }
        // This clears only the cache and local storage; nothing is sent to the cloud.
        localDataSource.deleteAllBleDevices();
    }

    @Override
    public ErrorCode deleteBleDevice(String devId) {
        ErrorCode result = remoteDataSource.deleteBleDevice(devId);
        if (result == ErrorCode.SUCCESS) {
            localDataSource.deleteBleDevice(devId);
            synchronized (LOCK) {
                cachedDevices.removeIf(device -> device != null && !TextUtils.isEmpty(device.getDevId())
                        && device.getDevId().equals(devId));
            }
        }
        return result;
    }

    @Override
    public List<BleDevice> getAllBleDevices() {
        synchronized (LOCK) {
            // An empty cache is refilled from local storage, and if storage is also empty this
            // happens again on every call.
            if (cachedDevices.isEmpty()) {
                List<BleDevice> localDeviceList = localDataSource.getAllBleDevices();
                if (localDeviceList.isEmpty()) {
                    DMLog.i(TAG, "local storage is empty");
                } else {
                    cachedDevices.clear();
                    cachedDevices.addAll(localDeviceList);
                }
            }
            DMLog.i(TAG, "get all ble devices success, cachedDevices size: " + cachedDevices.size());
            // Callers get a new list of deviceClone results, not the cache itself.
            return cachedDevices.stream().map(BleDevice::deviceClone).collect(Collectors.toList());
        }
    }

    /**
     * 和云端同步ble设备列表，以云端返回结果为准更新本地
     *
     * @return 结果
     */
    public ErrorCode syncBleDevices() {
        DMLog.i(TAG, "sync with cloud");
        List<BleDevice> bleDevices = remoteDataSource.getAllBleDevices();
        if (bleDevices != null) {
            if (bleDevices.isEmpty()) {
                DMLog.i(TAG, "get ble devices from cloud is empty");
            }
            // This runs only when the cloud call succeeded. An empty cloud list therefore wipes
            // local storage and the cache and still returns SUCCESS, while a null result returns
            // FAIL and keeps both.
            deleteAllBleDevices();
            bleDevices.forEach(bleDevice -> {
                if (bleDevice == null) {
                    return;
                }
                synchronized (LOCK) {
                    cachedDevices.add(bleDevice);
                }
                localDataSource.addBleDevice(bleDevice);
            });
            return ErrorCode.SUCCESS;
        }
        return ErrorCode.FAIL;
    }
}
