/*
 * Turns a BluetoothDevice into a battery model: a NormalBatteryDevice, a PencilBatteryDevice, or a
 * MultiBatteryDevice that has left, right and case readings. It has two routes. The first uses
 * reflection on vendor Bluetooth classes, which load lazily on first use. The second sends a
 * "query_battery_level" request through BLEDeviceAbility.callRequest and reads the Bundle that
 * comes back. Callers share the one instance from the companion object.
 */
package com.hihonor.batterycard.batteryservice.hfp

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.text.TextUtils
import com.hihonor.batterycard.batteryservice.L
import com.hihonor.batterycard.batteryservice.globalContext
import com.hihonor.batterycard.batteryservice.model.MultiBatteryDevice
import com.hihonor.batterycard.batteryservice.model.MultiDeviceBatteryInfo
import com.hihonor.batterycard.batteryservice.model.NormalBatteryDevice
import com.hihonor.batterycard.batteryservice.model.PencilBatteryDevice
import com.hihonor.batterycard.batteryservice.utils.BluetoothDeviceUtil
import com.hihonor.sceneservice.client.ability.BLEDeviceAbility
import com.hihonor.servicecore.utils.DeviceUtils
import kotlin.LazyThreadSafetyMode

class HfpManager {

    // Vendor Bluetooth classes, resolved by reflection at first use
    private val hwBluetoothDeviceEx: Class<*> by lazy {
        Class.forName(DeviceUtils.emVendor + ".android.bluetooth.HwBluetoothDeviceEx")
    }
    private val hwDeviceBatteryInfo: Class<*> by lazy {
        Class.forName(DeviceUtils.emVendor + ".android.bluetooth.HwDeviceBatteryInfo")
    }
    private val bluetoothAbility: Class<*> by lazy {
        BLEDeviceAbility::class.java
    }

    companion object {
        /**
         * With the SYNCHRONIZED lazy, only one HfpManager is built even when several threads ask
         * at once.
         */
        val instance: HfpManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HfpManager()
        }
    }

    /**
     * Looks up the getters and the part-type constants by reflection, then reads a level and a
     * charge flag for the left, right and charger parts. Any reflection or cast failure is logged
     * and gives null instead of partial data.
     */
    private fun getMultiDeviceBatteryInfo(info: Any?): MultiDeviceBatteryInfo? {
        var result: MultiDeviceBatteryInfo? = null
        try {
            val getBatteryValue =
                hwDeviceBatteryInfo.getMethod("getBatteryValue", Int::class.java)
            val getChargeState =
                hwDeviceBatteryInfo.getMethod("getChargeState", Int::class.java)
            // Static fields are read with get(null). If a value is not an Int, the cast throws,
            // and the catch below handles it.
            val chargeStateOn =
                hwDeviceBatteryInfo.getField("CHARGE_STATE_ON").get(null) as Int
            val typeLeft =
                hwDeviceBatteryInfo.getField("TYPE_TWS_DEVICE_LEFT").get(null)
            // A raw 255 becomes -1, so a reading of 255 for left yields leftBattery -1. Any other
            // value, such as 87, passes through unchanged.
            val leftBattery = ((getBatteryValue.invoke(info, typeLeft) as Int).takeIf {
                it != 255
            } ?: -1)
            val isLeftCharge =
                (getChargeState.invoke(info, typeLeft) as Int) == chargeStateOn
            val typeRight =
                hwDeviceBatteryInfo.getField("TYPE_TWS_DEVICE_RIGHT").get(null)
            val rightBattery = ((getBatteryValue.invoke(info, typeRight) as Int).takeIf {
                it != 255
            } ?: -1)
            val isRightCharge =
                (getChargeState.invoke(info, typeRight) as Int) == chargeStateOn
            val typeCase =
                hwDeviceBatteryInfo.getField("TYPE_CHARGER").get(null)
            val caseBattery = ((getBatteryValue.invoke(info, typeCase) as Int).takeIf {
                it != 255
            } ?: -1)
            val isCaseCharge =
                (getChargeState.invoke(info, typeCase) as Int) == chargeStateOn
            result = MultiDeviceBatteryInfo(
                leftBattery,
                isLeftCharge,
                rightBattery,
                isRightCharge,
                caseBattery,
                isCaseCharge
            )
        } catch (e: Exception) {
            L.e("getMultiDeviceBatteryInfo->e:", e.message)
        }
        return result
    }

    /**
     * Returns null when reflection fails anywhere. It also returns null when the info string is
     * known but the per-part read fails.
     */
    fun device2BatteryDeviceByHfp(
        device: BluetoothDevice,
        loggerAction: ((str: String) -> Unit)? = null
    ): NormalBatteryDevice? {
        L.d("getBatteryDevice start")
        var result: MultiBatteryDevice? = null
        try {
            val getHwDeviceBatteryInfo = hwBluetoothDeviceEx.getMethod(
                "getHwDeviceBatteryInfo",
                BluetoothDevice::class.java
            )
            // getHwDeviceBatteryInfo is called as a static method, so the receiver is null.
            val deviceBatteryInfo = getHwDeviceBatteryInfo.invoke(null, device)
            val getInfoStr = hwDeviceBatteryInfo.getMethod("getInfoStr")
            val unknown = hwDeviceBatteryInfo.getField("HW_BATTERY_INFO_STR_UNKNOWN")
                .get(null)
            val infoStr = getInfoStr.invoke(deviceBatteryInfo)
            loggerAction?.invoke(
                "device2BatteryDevice->device:${BluetoothDeviceUtil.getLogStr(device)},infoStr:$infoStr"
            )
            // Both values must be Strings that match the unknown marker. Only then is the device
            // treated as single-battery. Every other case goes on to the per-part read.
            if (infoStr is String && unknown is String && TextUtils.equals(infoStr, unknown)) {
                // 1308 is the battery device type of a pencil
                return if ((BluetoothDeviceUtil.getDeviceBatteryDeviceType(device)
                        == 1308)
                ) {
                    PencilBatteryDevice(device)
                } else {
                    NormalBatteryDevice(device)
                }
            }
            // A null from getMultiDeviceBatteryInfo makes result null, not a NormalBatteryDevice.
            val multiBatteryDevice = getMultiDeviceBatteryInfo(deviceBatteryInfo)
            result = multiBatteryDevice?.run {
                MultiBatteryDevice(device, this)
            }
        } catch (e: Throwable) {
            L.e(e, "device2BatteryDevice")
            return null
        }
        return result
    }

    /**
     * Finds the callRequest method and calls it statically with globalContext, the request name
     * and the device MAC. The result is null if the method is missing, the call returns something
     * other than a Bundle, or a Bundle array is missing.
     */
    fun device2BatteryDeviceByHfp2(
        device: BluetoothDevice,
        loggerAction: ((str: String) -> Unit)? = null
    ): NormalBatteryDevice? {
        val clas = BLEDeviceAbility::class.java
        // The match is by name alone, and the first declared method with that name is used.
        // setting isAccessible lets a non-public method be called.
        val callRequest = clas.declaredMethods.find {
            it.name == "callRequest"
        }.also {
            it?.isAccessible = true
        }
        var result: NormalBatteryDevice? = null
        callRequest?.let {
            val bundle = Bundle()
            bundle.putString("deviceMac", device.address)
            (it.invoke(
                null,
                globalContext,
                "query_battery_level",
                bundle
            ) as? Bundle)?.let { bundleResult ->
                val levels = bundleResult.getIntArray("levels")
                val chargeStatus = bundleResult.getIntArray("charge_status")
                // A multi-part device needs all three levels in -1..100. For example, levels [80,
                // -1, 50] give a MultiBatteryDevice, while [80, 101, 50] falls to the
                // pencil/normal branch. A charge status of exactly 1 counts as charging.
                if (levels != null &&
                    chargeStatus != null
                    && isMultiBattery(levels[0])
                    && isMultiBattery(levels[1])
                    && isMultiBattery(levels[2])) {
                    result = MultiBatteryDevice(
                        device,
                        MultiDeviceBatteryInfo(
                            levels[0],
                            chargeStatus[0] == 1,
                            levels[1],
                            chargeStatus[1] == 1,
                            levels[2],
                            chargeStatus[2] == 1,
                        )
                    )
                } else {
                    result =  if (BluetoothDeviceUtil.getDeviceBatteryDeviceType(device) ==
                        1308
                    ) {
                        PencilBatteryDevice(device)
                    } else {
                        NormalBatteryDevice(device)
                    }
                }
            }
        }
        return result
    }

    /**
     * Accepts 1..100, so 0 and the -1 placeholder count as invalid. For example, 0 gives false.
     */
    fun isBatteryValid(battery: Int): Boolean {
        return battery in 1..100
    }

    /**
     * Unlike isBatteryValid, this accepts 0 and -1, the value that getMultiDeviceBatteryInfo puts
     * in place of 255.
     */
    fun isMultiBattery(battery: Int): Boolean {
        return battery in -1..100
    }

}
