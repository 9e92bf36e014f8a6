/*
 * Orders BluetoothDeviceData by the priority that BatteryDeviceFactory assigns to each item's
 * showType, with smaller priority first. Every comparison is appended to a shared logger builder.
 * Calling toLoggerInfo after a sort passes those collected lines to build2LogI.
 */
package com.hihonor.batterycard.batteryservice.utils

import com.hihonor.batterycard.batteryservice.factory.BatteryDeviceFactory
import com.hihonor.batterycard.batteryservice.manager.LoggerManager
import com.hihonor.batterycard.batteryservice.model.BluetoothDeviceData
import kotlin.math.min

object DeviceComparator : Comparator<BluetoothDeviceData> {

    private val loggerBuilder by lazy { LoggerManager.LoggerBuilder("DeviceComparator") }

    override fun compare(o1: BluetoothDeviceData, o2: BluetoothDeviceData): Int {

        val deviceLevel: Int = BatteryDeviceFactory.instance.getDevicePriorityByMajorShowType(o1.showType)
        val deviceLevel02: Int = BatteryDeviceFactory.instance.getDevicePriorityByMajorShowType(o2.showType)
        loggerBuilder.appendLN("DeviceComparator->compare->deviceLevel->%s,Level:%s,%s,Level:%s",
            o1.deviceName, deviceLevel, o2.deviceName, deviceLevel02)
        // A negative result puts o1 first: priorities 1 and 3 give -2, so the device with priority
        // 1 sorts ahead.
        return deviceLevel - deviceLevel02
    }

    /**
     * If neither value is 99, the show-type priority wins; otherwise the smaller value is taken.
     * For example, (2, 5) gives 5 and (4, 99) gives 4.
     */
    private fun getEfficientPriority(deviceTypePriority: Int, showTypePriority: Int): Int {
        return if (deviceTypePriority != 99
            && showTypePriority != 99
        ) {
            showTypePriority
        } else {
            min(deviceTypePriority, showTypePriority)
        }
    }

    fun toLoggerInfo() {
        loggerBuilder.build2LogI()
    }
}
