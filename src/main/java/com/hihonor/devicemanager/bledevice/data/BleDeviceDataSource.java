package com.hihonor.devicemanager.bledevice.data;

import com.hihonor.devicemanager.BleDevice;
import com.hihonor.devicemanager.ErrorCode;

import java.util.List;

/**
 * ble设备数据源接口
 */
public interface BleDeviceDataSource {
    /**
     *  添加ble设备
     *
     * @param bleDevice ble设备
     * @return 添加结果
     */
    ErrorCode addBleDevice(BleDevice bleDevice);

    /**
     * 删除所有ble设备
     */
    void deleteAllBleDevices();

    /**
     * 根据设备标识删除ble设备
     *
     * @param devId 设备标识
     * @return 删除结果
     */
    ErrorCode deleteBleDevice(String devId);

    /**
     * 获取所有ble设备
     *
     * @return 所有ble设备
     */
    List<BleDevice> getAllBleDevices();
}
