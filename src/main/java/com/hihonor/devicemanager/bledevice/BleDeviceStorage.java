/*
 * Persists BLE device records in a key-value table, one entry per device, keyed by its devId with
 * the device serialized to JSON as the value. The constructor opens the table once. If opening
 * fails with TableNotExistException, the handle stays null and every method logs and does nothing,
 * with queries returning null or an empty list. The bulk query reuses the single-device lookup for
 * each stored key.
 */
package com.hihonor.devicemanager.bledevice;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.BleDevice;
import com.hihonor.devicemanager.database.exception.TableNotExistException;
import com.hihonor.devicemanager.database.kvdb.dbimpl.KVDataBase;
import com.hihonor.devicemanager.database.kvdb.dbimpl.KVDataBaseCreator;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ble设备信息存储管理
 */
public class BleDeviceStorage {
    private static final String TAG = "BleDevStorage";

    /**
     * This is null when the table could not be opened, and every public method checks it before
     * use.
     */
    private KVDataBase kvDataBase;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BleDeviceStorage(Context context) {
        try {
            // The creator is started before it is asked for the table handle.
            KVDataBaseCreator.start();
            kvDataBase = KVDataBaseCreator.getKVDataBase(context, "ble_device_info_table");
        } catch (TableNotExistException e) {
            DMLog.e(TAG, "table not exist");
        }
    }

    /**
     * 往存储中添加设备信息
     *
     * @param bleDevice ble设备信息
     */
    public void add(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        // A device without a devId has no key to be stored under, so it is dropped without a log.
        if (TextUtils.isEmpty(bleDevice.getDevId())) {
            return;
        }
        if (kvDataBase == null) {
            DMLog.e(TAG, "kvDataBase is null");
            return;
        }
        kvDataBase.put(bleDevice.getDevId(), JsonUtils.readJsonFromObject(bleDevice));
    }

    /**
     * 查询对应ble设备信息
     *
     * @param devId 设备唯一标识
     * @return ble设备信息
     */
    @Nullable
    public BleDevice queryBleDevice(String devId) {
        if (TextUtils.isEmpty(devId)) {
            DMLog.w(TAG, "invalid devId");
            return null;
        }
        if (kvDataBase == null) {
            DMLog.e(TAG, "kvDataBase is null");
            return null;
        }
        String json = kvDataBase.get(devId);
        // A missing or empty value means there is no record, so it is reported as null rather than
        // parsed.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.readObjectFromJson(json, BleDevice.class);
    }

    /**
     * 获取所有ble设备信息
     *
     * @return 所有ble设备信息
     */
    public List<BleDevice> queryBleDevices() {
        List<BleDevice> devices = new ArrayList<>();
        if (kvDataBase == null) {
            DMLog.e(TAG, "kvDataBase is null");
            return devices;
        }
        for (String key : kvDataBase.getAllKeys()) {
            // Each key is read back through queryBleDevice, so entries whose value is empty are
            // left out of the result instead of adding null elements.
            BleDevice bleDevice = queryBleDevice(key);
            if (bleDevice != null) {
                devices.add(bleDevice);
            }
        }
        return devices;
    }

    /**
     * 根据设备标识删除指定的ble设备信息
     *
     * @param devId 设备唯一标识
     */
    public void remove(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        if (kvDataBase == null) {
            DMLog.e(TAG, "kvDataBase is null");
            return;
        }
        kvDataBase.remove(devId);
    }

    /**
     * 删除所有ble设备信息
     */
    public void removeAll() {
        if (kvDataBase == null) {
            DMLog.e(TAG, "kvDataBase is null");
            return;
        }
        kvDataBase.deleteAll();
    }

    /**
     * 更新ble设备信息
     *
     * @param bleDevice ble设备信息
     */
    public void update(BleDevice bleDevice) {
        // This writes under the same devId key as add, so an update is the same put of the whole
        // serialized device.
        add(bleDevice);
    }
}
