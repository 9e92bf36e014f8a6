/*
 * Decides whether a remote Bluetooth device's class fits one of seven profile types, numbered by
 * the PROFILE_ constants. For most profiles a single service bit is enough to match. Otherwise the
 * device class is compared with a fixed list or tested against a bit mask.
 */
package com.hihonor.batterycard.batteryservice.utils

import android.bluetooth.BluetoothClass

object BlueIconUtil {
    /**
     * Headset/Handfree（0）
     */
    const val PROFILE_HEADSET = 0

    /**
     * A2DP/音频类型（1）
     */
    const val PROFILE_A2DP = 1

    /**
     * Opp/File Share（2）
     */
    const val PROFILE_OPP = 2

    /**
     * Input Device Profile（3）
     */
    const val PROFILE_HID = 3

    /**
     * PAN UUs/网络类型（4）
     */
    const val PROFILE_PANU = 4 // PAN User

    /**
     * PAN Nap（5）
     */
    const val PROFILE_NAP = 5 // Network Access Point
    const val PROFILE_A2DP_SINK = 6 // Advanced Audio Sink

    /**
     * 根据蓝牙类型和设备配置文件确定BluetoothClass是否匹配。
     *
     * @param bluetoothClass 蓝牙远程设备类，从该类获取配置类。
     * @param profile        蓝牙配置文件类型，以确定哪些设备类型可以
     * 连接到Profile。
     */
    fun doesClassMatch(bluetoothClass: BluetoothClass, profile: Int): Boolean {
        // The branches use the literal values of the PROFILE_ constants: 6 is PROFILE_A2DP_SINK,
        // and 5 and 4 share one branch for PROFILE_NAP and PROFILE_PANU. Any profile outside 0..6
        // returns false.
        when (profile) {
            6 -> {
                // The service bit is checked first; the exact device-class list is used only when
                // that bit is absent, and a class not in the list returns false.
                if (bluetoothClass.hasService(524288)) {
                    return true
                }
                when (bluetoothClass.deviceClass) {
                    1060, 1064, 1068 -> return true
                    else -> return false
                }
            }
            5, 4 -> {
                if (bluetoothClass.hasService(131072)) {
                    return true
                }
                // Both bits of 0x300 must be set, because the result must equal 768 (0x300). For
                // example, class 0x3C0 masks to 0x300 and matches, while 0x200 masks to 0x200 and
                // does not.
                when (bluetoothClass.deviceClass and 0x300) {
                    768 -> return true
                    else -> return false
                }
            }
            3 -> {
                // HID has no service-bit shortcut: the class must carry both bits of 0x500, so
                // 0x540 matches (0x540 & 0x500 = 0x500) but 0x400 does not.
                when (bluetoothClass.deviceClass and 0x500) {
                    1280 -> return true
                    else -> return false
                }
            }
            2 -> {
                if (bluetoothClass.hasService(1048576)) {
                    return true
                }
                when (bluetoothClass.deviceClass) {
                    256, 260, 264, 268, 272, 276, 280, 512, 516, 520, 524, 528, 532 -> return true
                    else -> return false
                }
            }
            1 -> {
                if (bluetoothClass.hasService(262144)) {
                    return true
                }
                when (bluetoothClass.deviceClass) {
                    1044, 1048, 1056, 1064 -> return true
                    else -> return false
                }
            }
            0 -> {
                // Profiles 1 and 0 test the same service bit, so a device with that bit matches
                // both; their class lists also share 1056.
                if (bluetoothClass.hasService(262144)) {
                    return true
                }
                when (bluetoothClass.deviceClass) {
                    1028, 1032, 1056 -> return true
                    else -> return false
                }
            }
            else -> return false
        }
    }
}
