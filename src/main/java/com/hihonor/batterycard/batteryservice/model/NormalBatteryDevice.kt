/*
 * Wraps a Bluetooth device as a battery entry whose address, name, level and type codes are read
 * fresh through BluetoothDeviceUtil on every property access; only showType is stored, and
 * subclasses set it.
 */
package com.hihonor.batterycard.batteryservice.model

import android.bluetooth.BluetoothDevice

import com.hihonor.batterycard.batteryservice.imp.INormalBatteryDevice
import com.hihonor.batterycard.batteryservice.utils.BluetoothDeviceUtil

open class NormalBatteryDevice(val device: BluetoothDevice) : INormalBatteryDevice {

    var showType: Int = 0

    override val deviceAddress: String
        get() = device.address ?: ""

    override val batteryMajorType: Int
        get() = BluetoothDeviceUtil.getDeviceBatteryMajorType(device);

    val majorType: Int
        get() = showType and 0xF0

    override val isNormalBatteryCharge: Boolean
        get() = false

    override val batteryDeviceType: Int
        get() = BluetoothDeviceUtil.getDeviceBatteryDeviceType(device);

    val name: String
        get() = BluetoothDeviceUtil.getDeviceName(device)

    /**
     * A device counts only when its name is non-empty and neither type lookup returned -1.
     */
    override fun isEfficientDevice(): Boolean =
        name.isNotEmpty() && batteryMajorType != -1 && batteryDeviceType != -1

    override val normalBatteryValue: Int
        get() = BluetoothDeviceUtil.getDeviceLevel(device)

    override fun toString(): String {
        return "Normal->name=" + name + ",level=" + normalBatteryValue + ",state=false" +
                ",batteryDeviceType=" + batteryDeviceType + ",address=" + BluetoothDeviceUtil.getAddressSafely(deviceAddress)
    }
}
