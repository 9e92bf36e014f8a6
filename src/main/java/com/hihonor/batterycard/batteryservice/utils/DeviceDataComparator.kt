/*
 * Sorts BluetoothDeviceData by ascending priority field; for example, priorities 2 and 7 compare
 * as -5, which places the first item ahead.
 */
package com.hihonor.batterycard.batteryservice.utils

import com.hihonor.batterycard.batteryservice.model.BluetoothDeviceData

@Suppress("unused")
class DeviceDataComparator: Comparator<BluetoothDeviceData> {
    @Suppress("RedundantVisibilityModifier")
    override fun compare(o1: BluetoothDeviceData, o2: BluetoothDeviceData): Int {
        return o1.priority - o2.priority
    }
}
