/*
 * Specializes the Bluetooth battery entry for a pencil. Level and charging state come from system
 * global settings rather than from the device. showType is fixed at 0x40, so majorType yields
 * 0x40. If a settings read fails, the error is logged and the value falls back: level to -1,
 * charging to false.
 */
package com.hihonor.batterycard.batteryservice.model

import android.bluetooth.BluetoothDevice
import android.provider.Settings

import com.hihonor.batterycard.batteryservice.L
import com.hihonor.batterycard.batteryservice.globalContext
import com.hihonor.batterycard.batteryservice.utils.BluetoothDeviceUtil

class PencilBatteryDevice(device: BluetoothDevice) : NormalBatteryDevice(device) {
    init {
        showType = 0x40
    }

    override val normalBatteryValue: Int
        get() {
        var value = -1
        try {
            // Settings.Global.getInt without a default throws when the key is absent, so a missing
            // setting leaves the level at -1.
            value = Settings.Global.getInt(globalContext.contentResolver, "honor_bt_pencil_battery_level")
        } catch (e: Exception) {
            L.e("PencilBatteryDevice->normalBatteryValue:e:%s", e.message)
        }
        return value
    }

    override fun isEfficientDevice(): Boolean {
            return name.isNotEmpty() && batteryMajorType != -1 && batteryDeviceType != -1
        }

    override val isNormalBatteryCharge: Boolean
        get() {
        var state = false
        try {
            // Only a stored value of exactly 1 counts as charging; any other number reads as not
            // charging.
            state = Settings.Global.getInt(globalContext.contentResolver,
                "honor_bt_pencil_charging_state",
            ) == 1
        } catch (e: Exception) {
            L.e("PencilBatteryDevice->normalBatteryValue:e:%s", e.message)
        }
        return state
    }

    override fun toString(): String {
        return "Pencil->name=" + name + ",level=" + normalBatteryValue + ",isCharge=" + isNormalBatteryCharge +
                ",batteryDeviceType=" + batteryDeviceType + ",address=" + BluetoothDeviceUtil.getAddressSafely(deviceAddress)
    }
}
