/*
 * Wraps BluetoothDevice and BluetoothAdapter reads so that each returns a plain fallback value
 * instead of null or an exception, logging any failure. Name, address, bond state, type and class
 * come from public getters, while connection state and battery level are read through hidden
 * methods by reflection. getLogStr combines several of these getters into one log line and masks
 * the address through getAddressSafely. A dispatcher with a single thread is also exposed for
 * Bluetooth work.
 */
package com.hihonor.batterycard.batteryservice.utils

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import com.hihonor.batterycard.batteryservice.L
import com.hihonor.servicecore.utils.LogUtils
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object BluetoothDeviceUtil {
    /**
     * The pool has one thread, so blocks dispatched here never run in parallel with each other.
     */
    val bluetoothDispatcher: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    @SuppressLint
    fun getDeviceName(device: BluetoothDevice?): String {
        try {
            var result: String? = null

            result = device?.name

            // A null device, a null name and a thrown exception all end as "".
            if (result == null) {
                result = ""
            }
            return result
        } catch (e: Exception) {
            L.e("getDeviceName->e:%s", e.message)
        }
        return ""
    }

    /**
     * 获取一个用来唯一标识电池的id
     */
    fun getBatteryUniquelyId(device: BluetoothDevice?): String {
        // The address string serves as the battery id, so repeated reads of one device give the
        // same id, and a null device gives "".
        return getDeviceAddress(device);
    }

    fun getDeviceAddress(device: BluetoothDevice?): String {
        var address: String? = device?.address

        if (address == null) {
            address = ""
        }
        return address
    }

    fun getAddressSafely(address: String?): String {
        var safeAddress: String? = ""
        try {
            if (address.isNullOrEmpty()) {
                return ""
            }
            // Keeps the first half of the string, rounded down, and appends a fixed mask. For
            // example, "AA:BB:CC:DD:EE:FF" has length 17, and 17 / 2 = 8 gives
            // "AA:BB:CC:**:**:**". The mask is added whatever the input's format.
            safeAddress = address.substring(0, address.length / 2) + ":**:**:**"

        } catch (e: Exception) {
            LogUtils.error("getAddressSafely->e:%s", e.message)
            LogUtils.logThrowable(e)
        }
        return safeAddress.toString()

    }

    fun getLogStr(device: BluetoothDevice?): String {
        var logStr = ""
        try {
            // Each getter already catches its own errors, so this catch only guards the
            // formatting; on failure the result stays "".
            logStr = String.format(("deviceName=%s,type=%s,address=%s,bondState=%s,deviceType=%s")
                , getDeviceName(device)
                , getDeviceType(device)
                , getAddressSafely(getDeviceAddress(device))
                , getDeviceBondState(device)
                , getDeviceBatteryDeviceType(device)
            )
        } catch (e: Exception) {
            L.e("getLogStr->e:%s", e.message)
        }
        return logStr
    }

    @SuppressLint
    fun getDeviceBondState(device: BluetoothDevice?): Int {
        // BOND_NONE is returned for a null device and for a failed read alike, so callers cannot
        // tell either case from an unbonded device.
        var bondState = BluetoothDevice.BOND_NONE
        try {
            bondState = device?.bondState ?: BluetoothDevice.BOND_NONE
        } catch (e: Exception) {
            L.e("getDeviceBondState->e:%s", e.message)
        }
        return bondState
    }

    /**
     * 获取设备类型
     *
     * @return 可能的值是取决于此设备的类型
     *         [.DEVICE_TYPE_CLASSIC],[.DEVICE_TYPE_LE],[.DEVICE_TYPE_DUAL],[.DEVICE_TYPE_UNKNOWN]
     */
    @SuppressLint
    fun getDeviceType(device: BluetoothDevice?): Int {
        // Returns 0 for a null device or a failed read.
        var type: Int = 0
        try {
            if (device != null) {
                type = device.type
            }
        } catch (e: Exception) {
            L.e("getDeviceType->e:%s", e.message)
        }
        return type
    }

    fun isDeviceConnected(device: BluetoothDevice?): Boolean {
        if (device == null) {
            return false
        }
        var result: Boolean?

        try {
            // isConnected is not public API, so it is looked up by name. The result is false if
            // the method is missing, inaccessible or throws, or if it returns something other than
            // a Boolean.
            val method = BluetoothDevice::class.java.getDeclaredMethod("isConnected")
            method.isAccessible = true
            // invoke是调用
            result = method.invoke(device) as? Boolean
        } catch (e: Exception) {
            L.e("BluetoothDeviceUtil->getDeviceConnectedState->e:%s", e.message)
            result = false
        }
        // Comparing true == result turns both null and false into false without a separate null
        // check.
        return true == result
    }

    @SuppressLint
    fun getDeviceLevel(device: BluetoothDevice?): Int {
        val battery = -1;
        if (device == null) {
            return battery;
        }
        var level: Int?
        try {
            // 通过反射调用隐藏方法getBatteryLevel
            val method =
                BluetoothDevice::class.java.getDeclaredMethod("getBatteryLevel")
            method.isAccessible = true
            // A return value that is not an Int makes the safe cast give null. The elvis below
            // turns that into -1, the same value used for a null device or a failed reflection
            // call.
            level = method.invoke(device) as? Int
        } catch (e: Exception) {
            L.e("BluetoothDeviceUtil->getDeviceLevel->e:%s", e.message)
            level = battery
        }
        return level ?: battery
    }

    /**
     * 获取手机连接的蓝牙设备
     */
    @SuppressLint
    fun getConnectedBluetoothDevices(): Set<BluetoothDevice>? {
        var bondedDevices: Set<BluetoothDevice>? = null
        try {
            // Returns the adapter's bonded devices. Any exception leaves the result null, so
            // callers must handle null as well as an empty set.
            bondedDevices = BluetoothAdapter.getDefaultAdapter().bondedDevices
        } catch (e: Exception) {
            L.e("getConnectedBluetoothDevices->getConnectedBluetoothDevices->e:%s", e.message)
        }
        return bondedDevices
    }
    /**
     * 获取电池设备的大类型
     */
    fun getDeviceBatteryMajorType(device: BluetoothDevice?): Int {
        var majorDeviceClass: Int = -1

        try {
            // -1 covers a null device, a device without a BluetoothClass, and a failed read.
            majorDeviceClass = device?.bluetoothClass?.majorDeviceClass ?: -1
        } catch (e: Exception) {
            L.e("getDeviceBatteryMajorType->e:%s", e.message)
        }
        return majorDeviceClass
    }

    @SuppressLint
    fun getDeviceBatteryDeviceType(device: BluetoothDevice?): Int {
        var deviceClass: Int = -1
        try {
            // Uses the same -1 fallback as the major type; getLogStr prints this value as
            // deviceType.
            deviceClass = device?.bluetoothClass?.deviceClass ?: -1
        } catch (e: Exception) {
            L.e("NormalBatteryDevice->batteryDeviceType:e:%s", e.message)
        }
        return deviceClass;
    }
}
