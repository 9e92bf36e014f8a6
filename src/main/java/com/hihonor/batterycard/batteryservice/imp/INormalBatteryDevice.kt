package com.hihonor.batterycard.batteryservice.imp

/**
 * 普通设备电池信息
 */
interface INormalBatteryDevice {

    /**
     * 设备类型
     */
    val batteryDeviceType: Int

    /**
     * 设备主类型
     */
    val batteryMajorType: Int

    /**
     *  有效设备地址
     */
    val deviceAddress: String

    /**
     *  普通设备电量
     */
    val normalBatteryValue: Int

    /**
     * 普通设备是否充电中
     */
    val isNormalBatteryCharge: Boolean

    /**
     * 是否为有效设备
     */
    fun isEfficientDevice(): Boolean

}
