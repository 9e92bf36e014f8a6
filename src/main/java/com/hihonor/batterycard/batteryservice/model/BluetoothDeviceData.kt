/*
 * Holds one Bluetooth device's display state and derives from its showType code the icon, the
 * left/right flag and whether it counts as charging. The high nibble of showType, majorType,
 * groups codes, while a few exact codes are handled on their own.
 */
package com.hihonor.batterycard.batteryservice.model

import androidx.annotation.DrawableRes
import com.hihonor.batterycard.batteryservice.factory.BatteryDeviceFactory
import com.hihonor.batterycard.batteryservice.globalContext
import com.hihonor.batterycard.batteryservice.imp.IBatteryData
import com.hihonor.batterycard.batteryservice.imp.IBatteryProgressData
import com.hihonor.batterycore.services.R

/**
 * 蓝牙设备
 * */
data class BluetoothDeviceData constructor(
    val deviceName: String,
    var showType: Int,
    var level: Int,
    var state: Int,
    val priority: Int = 99
) : IBatteryProgressData, IBatteryData {
    override val batteryLevel: Int
        get() = this.level

    override val iconResType: Int
        @DrawableRes get() = drawRes

    val flagResType: Int
        get() = when (showType) {
            49 -> R.drawable.ic_bluetooth_flag_left
            50 -> R.drawable.ic_bluetooth_flag_right
            else -> 0
        }

    private val majorType: Int
        /**
         * Keeps only the high nibble; for example, showType 49 (0x31) and 50 (0x32) both give 48
         * (0x30).
         */
        get () = showType and 0xf0

    val showBatteryLevel: String
        get() = batteryLevel.let {
            // Levels outside 0..100 give an empty string instead of a formatted percentage.
            if (it < 0 || it > 100) "" else globalContext.getString(R.string.bluetooth_battery_str_,
                    it.toString())
        }

    //加工之后的资源 drawable
    @get:DrawableRes
    private val drawRes: Int by lazy {
        // Computed once, on first access, from the showType at that moment; later changes to
        // showType do not update it.
        BatteryDeviceFactory.instance.getDeviceTypeIcon(showType)
    }

    override val isCharging: Boolean// 是否充电中
        get() = when {
            32 == majorType -> false
            // Example: showType 49 at level 100 reports not charging even when state is 48,
            // because its majorType is 48.
            48 == majorType && 100 == level -> false
            80 == showType -> false
            else -> 48 == state
        }

     val isRealData: Boolean// 是否真实数据
        get() = 144 != showType

    override fun toString(): String {
        return buildString {
            append("DeviceData-> deviceName= ")
            append(deviceName)
            append(", deviceType = ")
            append(showType)
            append(",level=")
            append(level)
            append(",state=")
            append(state)
        }
    }

    /**
     * priority is left out of equality and hashCode, and comparing drawRes forces its lazy lookup
     * on both objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BluetoothDeviceData

        if (deviceName != other.deviceName) return false
        if (showType != other.showType) return false
        if (level != other.level) return false
        if (state != other.state) return false
        if (drawRes != other.drawRes) return false
        return true
    }

    override fun hashCode(): Int {
        var result = deviceName.hashCode()
        result = 31 * result + showType
        result = 31 * result + level
        result = 31 * result + state
        result = 31 * result + drawRes
        return result
    }

}
