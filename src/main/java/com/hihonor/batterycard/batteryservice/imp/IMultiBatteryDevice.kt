package com.hihonor.batterycard.batteryservice.imp

/**
 * 分体式电池信息
 */
interface IMultiBatteryDevice {

    /**
     * 左耳电量
     */
    val leftBatteryValue: Int

    /**
     * 右耳电量
     */
    val rightBatteryValue: Int

    /**
     * 充电盒电量
     */
    val chargerBatteryValue: Int

    /**
     * 左耳是否充电中
     */
    val isLeftBatteryCharge: Boolean

    /**
     * 右耳是否充电中
     */
    val isRightBatteryCharge: Boolean

    /**
     * 充电盒是否充电中
     */
    val isChargerBatteryCharge: Boolean

}
