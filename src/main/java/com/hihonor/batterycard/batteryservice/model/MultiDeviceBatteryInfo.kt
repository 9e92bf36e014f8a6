/*
 * Read-only snapshot of the level and charging flag for the left earbud, the right earbud and the
 * charging case.
 */
package com.hihonor.batterycard.batteryservice.model

data class MultiDeviceBatteryInfo(
    val leftBatteryValue: Int,// 左耳电量
    val isLeftBatteryCharge: Boolean,// 左耳充电状态
    val rightBatteryValue: Int,// 右耳电量
    val isRightBatteryCharge: Boolean,// 右耳充电状态
    val chargerBatteryValue: Int,// 充电盒电量
    val isChargerBatteryCharge: Boolean// 充电盒充电状态
)
