/*
 * Adapts BleDeviceStorage to the BleDeviceDataSource contract. Each call logs the action, with the
 * devId masked by maskMiddleString, and forwards to the matching storage method. Storage reports
 * no outcome, so add and delete return SUCCESS whether or not anything was written or removed.
 */
package com.hihonor.devicemanager.bledevice.data;

import com.hihonor.devicemanager.BleDevice;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.bledevice.BleDeviceStorage;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.StringUtils;

import java.util.List;

/**
 * ble设备本地数据源
 */
public class BleDeviceLocalDataSource implements BleDeviceDataSource {
    private static final String TAG = "BleDevLocDataSrc";

    private final BleDeviceStorage storage;

    /**
     * 构造方法
     *
     * @param storage 存储
     */
    public BleDeviceLocalDataSource(BleDeviceStorage storage) {
        this.storage = storage;
    }

    @Override
    public ErrorCode addBleDevice(BleDevice bleDevice) {
        // Callers must pass a non-null device, because getDevId is called here for the log before
        // storage.add runs its own null check.
        DMLog.i(TAG, "add ble device to local, dev id: " + StringUtils.maskMiddleString(bleDevice.getDevId()));
        storage.add(bleDevice);
        return ErrorCode.SUCCESS;
    }

    @Override
    public void deleteAllBleDevices() {
        DMLog.i(TAG, "delete all ble devices from local");
        storage.removeAll();
    }

    @Override
    public ErrorCode deleteBleDevice(String devId) {
        DMLog.i(TAG, "delete ble devices from local, dev id: " + StringUtils.maskMiddleString(devId));
        storage.remove(devId);
        return ErrorCode.SUCCESS;
    }

    @Override
    public List<BleDevice> getAllBleDevices() {
        DMLog.i(TAG, "get all ble devices from local");
        // Storage returns an empty list, never null, when the table is unavailable.
        return storage.queryBleDevices();
    }
}
