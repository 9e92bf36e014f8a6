/*
 * Finds connected Bluetooth accessories whose matched config uses protocol "2", opens one
 * SppController per device address for them, and publishes their parsed battery readings through a
 * LiveData. shouldUpdateConfig reloads the config off the main thread. tryGettingBatteryData lists
 * connected devices in the background, then on the main thread matches each one by name and stores
 * each new channel in mSppMap, which destroy closes and empties. Channel callbacks post readings
 * into mBatteryData, falling back to a cached reading when parsing throws.
 */
package com.hihonor.batterycard.batteryservice.vm

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.hihonor.batterycard.batteryservice.BatteryServiceManager
import com.hihonor.batterycard.batteryservice.L
import com.hihonor.batterycard.batteryservice.model.DeviceBattery
import com.hihonor.batterycard.batteryservice.spp.SppController
import com.hihonor.batterycard.batteryservice.spp.SppRepository
import com.hihonor.batterycard.batteryservice.spp.Status
import com.hihonor.batterycard.batteryservice.utils.BluetoothDeviceUtil
import com.hihonor.batterycore.services.api.BatteryConfigManager
import com.hihonor.batterycore.services.biz.config.data.network.model.bean.BatteryConfigBean
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BatteryViewModel(var config: BatteryConfigBean?) {

    /**
     * Written with postValue from channel callbacks, so updates may come from any thread; it is
     * also handed to each controller's create.
     */
    val mBatteryData = MutableLiveData<DeviceBattery>()

    var oldBondedDevices: Set<BluetoothDevice>? = null
    /**
     * Keyed by Bluetooth address, one controller per address.
     */
    val mSppMap = ConcurrentHashMap<String, SppController>()

    val TAG = "BatteryViewModel"
    fun destroy() {
        // With a parallelism threshold of 1, the destroy calls may run in parallel on the common
        // pool; clearing afterwards drops every controller reference.
        mSppMap.forEachValue(1) { it.destroy() }
        mSppMap.clear()
    }

    /**
     * Reloads the config from the battery services, then invokes [function].
     */
    fun shouldUpdateConfig(function: () -> Unit) {
        // Runs on GlobalScope's default dispatcher, so function() is called off the main thread,
        // after the config field has been replaced.
        GlobalScope.launch {
            val config = BatteryConfigManager.getDefaultBatteryServices().getSyncBatteryConfig()
            this@BatteryViewModel.config = config
            function()
        }
    }

    @SuppressLint
    fun tryGettingBatteryData() {
        L.i("$TAG tryGettingBatteryData")
        GlobalScope.launch {
            // The device query runs in the background; the comparison and channel setup that
            // follow run on Dispatchers.Main.
            val newBondedDevices = BluetoothDeviceUtil.getConnectedBluetoothDevices()
            withContext(Dispatchers.Main) {

                L.i("$TAG newBondedDevices size=${newBondedDevices?.size}")
                // Equal sets, including both being null, end the pass without any work.
                if (oldBondedDevices == newBondedDevices) {
                    return@withContext
                }
                newBondedDevices?.forEach { connectedDevice ->
                    val name = connectedDevice.name
                    // A device needs both a connected state and a non-empty name, because the name
                    // is what config matching uses.
                    if (BluetoothDeviceUtil.isDeviceConnected(connectedDevice) && !TextUtils.isEmpty(name)) {
                        L.i("$TAG $name is connected")
                        // Matching uses BatteryServiceManager.vm's config; a null vm or a null
                        // config skips the device.
                        val mapper = BatteryServiceManager.vm?.config?.doMatchingBatteryDevices(name, "1")
                        if (mapper != null) {
                            if (mapper.hasMatchingResult()) {
                                // Only the first matching config's protocol is checked.
                                val protocol = mapper.matchingConfigs?.get(0)?.protocol
                                if (protocol == "2") {
                                    L.i("$TAG $name's protocol is spp")

                                    // The duplicate check reads BatteryServiceManager.vm's map,
                                    // while the new controller is stored in this instance's
                                    // mSppMap inside apply, before create runs.
                                    if (BatteryServiceManager.vm?.mSppMap?.keys?.contains(connectedDevice.address) != true) {
                                        L.i("$TAG $name starts to create spp channel")
                                        SppController(connectedDevice.address, name, false).apply {
                                            mSppMap[connectedDevice.address] = this
                                        }.create(mBatteryData) {
                                            try {
                                                // Only frames with category 0x27 and subCategory
                                                // 0x01 are parsed; other frames are ignored.
                                                if (it.subCategory == 0x01.toByte() && it.category == 0x27.toByte()) {
                                                    val batteryPercentData = DeviceManageMbbLayer.parseBatteryPercent(it.payload)
                                                    L.i("$name parseGetBatteryPercentResult ${batteryPercentData.percents.toList()} ${batteryPercentData.durations.toList()}")
                                                    // The parsed reading is cached per address before
                                                    // posting, so a later parse failure can fall back to
                                                    // it.
                                                    SppRepository.setSppBatteryFromMMKV(connectedDevice.address, batteryPercentData)
                                                    mBatteryData.postValue(DeviceBattery(name, connectedDevice.address, batteryPercentData, Status.RUNNING))
                                                }
                                            } catch (e: Exception) {
                                                // On any exception, the cached reading for this
                                                // address is posted again with RUNNING status; if
                                                // nothing is cached, nothing is posted.
                                                L.e("$name parseGetBatteryPercentResult failed, get battery from mmkv")
                                                SppRepository.getSppBatteryFromMMKV(connectedDevice.address)?.let {
                                                    mBatteryData.postValue(DeviceBattery(name, connectedDevice.address, it, Status.RUNNING))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
