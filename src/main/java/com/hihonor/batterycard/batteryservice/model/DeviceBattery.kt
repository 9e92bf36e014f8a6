/*
 * Pairs a device's name and MAC with its BatteryPercent and Status, both replaceable after
 * construction.
 */
package com.hihonor.batterycard.batteryservice.model

import com.hihonor.batterycard.batteryservice.spp.Status
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent

data class DeviceBattery(
    val name: String,
    val mac: String,
    var batteryPercent: BatteryPercent,
    var status: Status
)
