package com.hihonor.batterycard.batteryservice.imp

/**
 * 电池信息
 */
interface IBatteryData {

    /**
     * 电量
     */
    val batteryLevel: Int

    /**
     * 是否充电中
     */
    val isCharging: Boolean

}
