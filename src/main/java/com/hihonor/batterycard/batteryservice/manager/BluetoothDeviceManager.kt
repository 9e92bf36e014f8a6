/*
 * Builds lists of connected Bluetooth battery devices from one shared address-keyed cache, and
 * turns health-service devices, pencils and the phone itself into BluetoothDeviceData. The three
 * public device getters all go through doDeviceCacheAndReturnSafely, which runs an optional cache
 * update while holding the cache lock, optionally binds or unbinds the pencil settings observer,
 * and returns a copy of the cached values. For each device, checkDeviceAddCache applies the
 * filter, looks up a matching config, reads the battery through HfpManager, and then stores the
 * result or removes the device's address. At most one pencil stays cached, because storing a
 * pencil first removes any other cached pencil.
 */
package com.hihonor.batterycard.batteryservice.manager

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.util.ArrayMap
import com.hihonor.batterycard.batteryservice.BatteryServiceManager
import com.hihonor.batterycard.batteryservice.L
import com.hihonor.batterycard.batteryservice.hfp.HfpManager
import com.hihonor.batterycard.batteryservice.isHealthServiceConnected
import com.hihonor.batterycard.batteryservice.model.BluetoothDeviceData
import com.hihonor.batterycard.batteryservice.model.MultiBatteryDevice
import com.hihonor.batterycard.batteryservice.model.NormalBatteryDevice
import com.hihonor.batterycard.batteryservice.model.PencilBatteryDevice
import com.hihonor.batterycard.batteryservice.utils.BluetoothDeviceUtil
import com.hihonor.batterycard.batteryservice.utils.DeviceFilterHelper
import com.hihonor.servicecore.utils.HonorFrameworkUtils
import java.util.ArrayList

object BluetoothDeviceManager {

    /**
     * Read once on first use, and an empty string when the property is null; with MODEL it forms
     * the phone name, so brand "X" and model "Y" give "X-Y".
     */
    private val BRAND: String by lazy { HonorFrameworkUtils.getSystemProperty("ro.product.brand") ?: "" }
    private val MODEL: String by lazy { Build.MODEL ?: "" }

    /**
     * Keyed by device address; it is also the lock object, and every change to it happens inside
     * the synchronized block of doDeviceCacheAndReturnSafely.
     */
    private val deviceCache: ArrayMap<String, NormalBatteryDevice> by lazy { ArrayMap() }

    private val deviceFilterHelper by lazy { DeviceFilterHelper() }

    /**
     * Shared across calls; lines appended during a cache update build up until build2LogI runs at
     * the end of doDeviceCacheAndReturnSafely.
     */
    private val loggerBuilder by lazy {
        LoggerManager.LoggerBuilder("BluetoothDeviceManager")
    }

    /**
     * Full rescan: clearing first makes devices that are no longer connected drop out, and a null
     * connected list leaves the result empty.
     */
    fun getAllBatteryDevices(): List<NormalBatteryDevice> {
        return doDeviceCacheAndReturnSafely {
            deviceCache.clear()
            //获取所有已连接的设备
            BluetoothDeviceUtil.getConnectedBluetoothDevices()?.forEach { device ->
                checkDeviceAddCache(deviceCache, device)
            }
        }
    }

    /**
     * Incremental update: other cached entries are kept, and only this device is added, replaced
     * or removed.
     */
    fun getAllBatteryDevicesByDevice(device: BluetoothDevice): List<NormalBatteryDevice> {
        return doDeviceCacheAndReturnSafely {
            checkDeviceAddCache(deviceCache, device)
        }
    }

    fun getAllBatteryDevicesBySystem(): List<NormalBatteryDevice> {
        // No action and no pencil check, so the current cache is returned as it is and the pencil
        // observer is left untouched.
        return doDeviceCacheAndReturnSafely(false)
    }

    /**
     * 在缓存锁内执行操作，并返回缓存中设备的快照
     */
    private fun doDeviceCacheAndReturnSafely(
        needCheckPencil: Boolean = true,
        action: (() -> Unit)? = null,
    ): List<NormalBatteryDevice> {
        // Holding the lock keeps the update, the pencil check and the copy together, so concurrent
        // callers never see a half-updated cache.
        synchronized(deviceCache) {
            action?.invoke()

            if (needCheckPencil) {
                // Runs after the action, so the observer follows the pencil state that the update
                // has just produced.
                autoCheckPencilBind()
            }

            // A new list, so later changes to the cache do not reach what callers hold.
            val list = ArrayList<NormalBatteryDevice>(deviceCache.size)
            deviceCache.forEach { (_, batteryDevice) ->
                loggerBuilder.appendLN("doDeviceCacheAndReturnSafely->batteryDevice:%s", batteryDevice.toString())
                list.add(batteryDevice)
            }

            loggerBuilder.build2LogI()
            return list
        }
    }

    /**
     * 尝试将设备添加到缓存中
     * @param cache 临时缓存
     * @param device 需要检测的设备
     */
    @SuppressLint
    private fun checkDeviceAddCache(
        cache: ArrayMap<String, NormalBatteryDevice>,
        device: BluetoothDevice,
    ) {
        loggerBuilder.appendLN("checkDeviceAddCache->").let {
            var batteryDevice: NormalBatteryDevice? = null
            // A device that fails the filter has its address removed, so a device that no longer
            // qualifies leaves the cache.
            if (deviceFilterHelper.toMeetTheConditions(device) { loggerBuilder.append(it) }) {
                // A null result, when vm or config is null, leaves batteryDevice null, and the
                // address is then removed below.
                val deviceList = BatteryServiceManager.vm?.config?.doMatchingBatteryDevices(device.name, "1")

                when {
                    deviceList != null -> {
                        if (deviceList.hasMatchingResult()) {
                            L.i("${device.name} protocol is ${deviceList.matchingConfigs?.get(0)?.protocol}")
                            // With a match, HFP is read only when the first config's protocol is
                            // "1" or "4"; any other protocol leaves batteryDevice null, so the
                            // device is removed.
                            if (deviceList.matchingConfigs?.get(0)?.protocol == "1" || deviceList.matchingConfigs?.get(0)?.protocol == "4") {
                                batteryDevice = HfpManager.instance.device2BatteryDeviceByHfp2(device) { loggerBuilder.appendI(it) }
                                if (batteryDevice is MultiBatteryDevice) {
                                    L.i("${device.name} get battery by HFP $batteryDevice")
                                } else {
                                    L.i("${device.name} get battery by HFP ${batteryDevice?.normalBatteryValue}")
                                }
                            }
                        } else {
                            // A device with no matching config is still read through HFP rather
                            // than being dropped.
                            L.i("${device.name} by third party")
                            batteryDevice = HfpManager.instance.device2BatteryDeviceByHfp2(device) { loggerBuilder.appendI(it) }
                            if (batteryDevice is MultiBatteryDevice) {
                                L.i("${device.name} get battery by HFP $batteryDevice")
                            } else {
                                L.i("${device.name} get battery by HFP ${batteryDevice?.normalBatteryValue}")
                            }
                        }
                    }
                }

                // Stored only when non-null and accepted by isEfficientDevice; the store uses
                // batteryDevice.deviceAddress, while the removal uses device.address.
                if (batteryDevice != null && deviceFilterHelper.isEfficientDevice(batteryDevice) { loggerBuilder.appendI(it) }) {
                    // Runs before the insert, so the pencil search sees only pencils that were
                    // already cached; a pencil with the same address is overwritten by the next
                    // line instead.
                    removeOldPencil(batteryDevice, device, cache)
                    cache[batteryDevice.deviceAddress] = batteryDevice
                } else {
                    device.address?.let { cache.remove(it) }
                }
            } else {
                device.address?.let { cache.remove(it) }
            }
        }
    }

    /**
     * 需求：每次只允许一个手写笔
     * 主要针对的是：收到改变后的设备，需要判断
     */
    private fun removeOldPencil(
        batteryDevice: NormalBatteryDevice?,
        device: BluetoothDevice,
        cache: ArrayMap<String, NormalBatteryDevice>,
    ) {
        // Non-pencil devices leave the cache unchanged. Example: with pencil A cached, pencil B
        // arriving removes A, and B is then stored by the caller.
        if (batteryDevice is PencilBatteryDevice) {
            getCachePencilDevice()?.let { pencil ->
                pencil.deviceAddress?.let { address ->
                    if (address != device.address) {
                        cache.remove(address)
                        loggerBuilder.appendLN("cacheRemovePencil->address:%s", BluetoothDeviceUtil.getAddressSafely(address))
                    }
                }
            }
        }
    }

    /**
     * Returns the first pencil in map order, or null when none is cached; it reads deviceCache
     * directly, which is the same map that every caller passes as cache.
     */
    private fun getCachePencilDevice(): PencilBatteryDevice? {
        val list = deviceCache.filterValues { it is PencilBatteryDevice }.values.toList()
        return if (list.isNotEmpty()) list[0] as PencilBatteryDevice else null
    }

    /**
     * A cached pencil binds the observer to its device; with no pencil, the observer is
     * unregistered.
     */
    private fun autoCheckPencilBind() {
        getCachePencilDevice()?.let { pencil ->
            L.d("autoCheckPencilBind->bindPencil:%s", pencil.name)
            SettingsGlobalManager.bindPencilDeviceObserver(pencil.device)
        } ?: kotlin.run {
            L.d("autoCheckPencilBind->unBindPencil")
            SettingsGlobalManager.unRegisterPencilObserverSafely()
        }
    }

    /**
     * Returns entries keyed by health device id; the map is empty when the service is not
     * connected or the device list is null or empty.
     */
    fun getHealthDeviceBatteryData(): Map<String, BluetoothDeviceData> {
        L.i("HEALTH_DEVICE getHealthDeviceBatteryData.")
        val result = mutableMapOf<String, BluetoothDeviceData>()
        if (!isHealthServiceConnected) {
            L.i("HEALTH_DEVICE getHealthDeviceBatteryData. healthService is not connected")
            return result
        }
        val devicesResponse = HealthDeviceManager.deviceManager.getConnectedDevices()
        if (devicesResponse?.data != null && devicesResponse.data!!.isNotEmpty()) {
            devicesResponse.data!!.forEach deviceList@{ device ->
                if (device != null) {
                    L.i("HEALTH_DEVICE name: ${device.name}")
                    // productType 1 gives 112 and 2 gives 96; otherwise iotProductType "14L" gives
                    // 113, and anything else gives 0.
                    val showType = when (device.productType) {
                        1 -> 112
                        2 -> 96
                        else -> if (device.iotProductType.equals("14L")) {
                            113
                        } else {
                            0
                        }
                    }
                    val batteryLevel = queryHealthDeviceInfo(device.id, 128)
                    // For showType 112 the charge query is skipped, and -1 later maps to state 32.
                    val chargeStatus = if (showType == 112) -1 else queryHealthDeviceInfo(device.id, 64)
                    // A failed battery query skips only this device; the forEach moves on to the
                    // next one.
                    if (batteryLevel == -1) {
                        L.i("HEALTH_DEVICE batteryLevel: $batteryLevel , chargeStatus: $chargeStatus")
                        return@deviceList
                    }

                    L.i("HEALTH_DEVICE getHealthDeviceBatteryData. name: " + device.name + " showType: " + showType + " battery: " + batteryLevel + " chargeStatus: " + chargeStatus)

                    // A repeated id overwrites the earlier entry; state is 48 only when
                    // chargeStatus is 1, so 0 or -1 give 32.
                    result[device.id] = BluetoothDeviceData(
                        deviceName = device.name,
                        showType = showType,
                        level = batteryLevel,
                        state = if (chargeStatus == 1) 48 else 32,
                    )
                }
            }
        } else {
            L.i("HEALTH_DEVICE getHealthDeviceBatteryData. responseCode:${devicesResponse?.errorCode}")
        }
        return result
    }

    /**
     * Returns the response data as an Int, or -1 when the response or its data is null, which
     * callers treat as "no value".
     */
    private fun queryHealthDeviceInfo(deviceId: String, type: Int): Int {
        return HealthDeviceManager.deviceManager.queryDeviceState(deviceId, type).let { response ->
            L.i("HEALTH_DEVICE queryHealthDeviceInfo. type: $type")
            if (response?.data != null) {
                L.i("HEALTH_DEVICE queryHealthDeviceInfo. data: ${response.data}")
                response.data!!.toInt()
            } else {
                response?.let { L.i("HEALTH_DEVICE queryHealthDeviceInfo. responseErrorCode: ${it.errorCode}") }
                    ?: L.i("HEALTH_DEVICE queryHealthDeviceInfo. response is null")
                -1
            }
        }
    }

    /**
     * Uses the same state rule as the other builders: 48 while charging, otherwise 32.
     */
    fun getPencilBatteryData(device: PencilBatteryDevice): BluetoothDeviceData {
        return BluetoothDeviceData(
            deviceName = device.name,
            showType = device.showType,
            level = device.normalBatteryValue,
            state = if (device.isNormalBatteryCharge) 48 else 32,
        )
    }

    /**
     * Independent of the cache; the phone itself uses showType 128, and its level comes from the
     * battery capacity property.
     */
    fun getSystemBatteryLevel(context: Context): BluetoothDeviceData {
        val mBatteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val level = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        val isCharging = BluetoothBroadcastManager.isPhoneCharging(context)

        val phoneName = "$BRAND-$MODEL"

        L.i("getSystemBatteryLevel->phoneName:%s,level:%s,isCharging:%s", phoneName, level, isCharging)

        return BluetoothDeviceData(
            deviceName = phoneName,
            showType = 128,
            level = level,
            state = if (isCharging) 48 else 32,
        )
    }


}
