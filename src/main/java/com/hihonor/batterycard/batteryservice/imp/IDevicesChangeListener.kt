/*
 * Callback contract for changes in bound Bluetooth devices: a single device, all devices, or
 * system Bluetooth; ChangeType holds integer codes named for those cases.
 */
package com.hihonor.batterycard.batteryservice.imp

import android.bluetooth.BluetoothDevice

/**
 * 已绑定设备变化
 */
interface IDevicesChangeListener {

    /**
     * changeType:
     * 1.系统蓝牙变化导致设备变化
     * 2.单个设备电量等信息变化
     * 3.电量检测相关设备变化：新增、删除等
     */
    fun onDeviceChange(device: BluetoothDevice)

    fun onAllDevicesChange()
    fun onSystemDeviceChange()

    object ChangeType {
        const val TYPE_SYSTEM = 0
        const val TYPE_ONE_DEVICE = 1
        const val TYPE_ALL_DEVICE = 2
    }
}
