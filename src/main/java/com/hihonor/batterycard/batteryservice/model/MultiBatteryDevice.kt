/*
 * Presents a device with three batteries (left, right and charging case) by extending
 * NormalBatteryDevice and reading the levels from a MultiDeviceBatteryInfo snapshot.
 */
package com.hihonor.batterycard.batteryservice.model

import android.bluetooth.BluetoothDevice
import com.hihonor.batterycard.batteryservice.imp.IMultiBatteryDevice
import com.hihonor.batterycard.batteryservice.utils.BluetoothDeviceUtil

/**
 * 多电池设备
 * 耳机 有左右盒子3个电池
 */
class MultiBatteryDevice constructor(device: BluetoothDevice, private val info: MultiDeviceBatteryInfo) :
    NormalBatteryDevice(device), IMultiBatteryDevice {

    // 电池设备有电量
    fun hasBatteryLevel(): Boolean =
        leftBatteryValue > 0 ||
                rightBatteryValue > 0 ||
                chargerBatteryValue > 0

    /**
     * All six battery properties read straight from info, whose fields are read-only, so they keep
     * the values given at construction; hasBatteryLevel is false only when all three levels are 0
     * or below.
     */
    override val leftBatteryValue: Int
        get() = info.leftBatteryValue

    override val isLeftBatteryCharge: Boolean
        get() = info.isLeftBatteryCharge

    override val rightBatteryValue: Int
        get() = info.rightBatteryValue

    override val isRightBatteryCharge: Boolean
        get() = info.isRightBatteryCharge

    override val chargerBatteryValue: Int
        get() = info.chargerBatteryValue

    override val isChargerBatteryCharge: Boolean
        get() = info.isChargerBatteryCharge

    override fun toString(): String {
        // The address goes through BluetoothDeviceUtil.getAddressSafely instead of being written
        // into the string directly.
        return "Multi->name=$name,leftValue=$leftBatteryValue,leftCharge=$isLeftBatteryCharge,rightValue=$rightBatteryValue,rightCharge=$isRightBatteryCharge, boxValue=$chargerBatteryValue,boxCharge=$isChargerBatteryCharge," +
                "deviceType=$batteryDeviceType," +
                "address=${BluetoothDeviceUtil.getAddressSafely(deviceAddress)}"
    }
}
