/*
 * String keys that tell all-device changes apart from system-device changes.
 */
package com.hihonor.batterycard.batteryservice

object BatterJobType {
    const val TYPE_ALL_DEVICES = "onAllDevicesChange"
    const val TYPE_SYSTEM_DEVICES = "onSystemDeviceChange"
}
