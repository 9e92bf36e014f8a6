package com.hihonor.batterycard.batteryservice.imp

/**
 * 圆弧电池信息
 */
interface IBatteryProgressData {

    /**
     * 电量
     */
    val batteryLevel: Int

    /**
     * 充电图标
     */
    val iconResType: Int

    /**
     * 是否充电中
     */
    val isCharging: Boolean

}
