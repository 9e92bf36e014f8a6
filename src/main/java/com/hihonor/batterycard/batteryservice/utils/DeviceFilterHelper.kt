/*
 * Decides whether a device passes filtering, either by delegating to
 * NormalBatteryDevice.isEfficientDevice or by checking that a raw BluetoothDevice is connected,
 * not filtered by name, and has an address. Each check can report its outcome through an optional
 * logging callback.
 */
package com.hihonor.batterycard.batteryservice.utils

import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import com.hihonor.batterycard.batteryservice.model.NormalBatteryDevice

class DeviceFilterHelper() {

	private val filterDevices = arrayOf("EYEWEAR")

	fun isEfficientDevice(device: NormalBatteryDevice?, loggerAction: ((msg: String) -> Unit)?): Boolean {
		// A null device counts as not efficient.
		val isEfficientDevice = device?.isEfficientDevice() ?: false
		loggerAction?.invoke("isEfficientDevice->name:${device?.name},isEfficientDevice:$isEfficientDevice")
		return isEfficientDevice
	}

	fun toMeetTheConditions(device: BluetoothDevice?, loggerAction: ((msg: String) -> Unit)?): Boolean {
		val deviceName = BluetoothDeviceUtil.getDeviceName(device)
		// The match is exact and case-sensitive, so only a name exactly equal to "EYEWEAR" is
		// filtered out.
		val isFilter = filterDevices.contains(deviceName)

		val msg = StringBuffer()
		msg.append("toMeetTheConditions->name:$deviceName,")

		var isConnected = false
		if(device != null){
			isConnected = BluetoothDeviceUtil.isDeviceConnected(device)
			msg.append("isConnected:$isConnected,")
			msg.append("isNotFilter:${!isFilter},")
			val address = BluetoothDeviceUtil.getDeviceAddress(device)
			// The conditions are checked in order and the first failure decides, so a connected
			// "EYEWEAR" device is rejected even if it has an address.
			val isMeetTheConditions = when {
				!isConnected -> false
				isFilter -> false
				TextUtils.isEmpty(address) -> false
				else -> true
			}
			msg.append("isMeetTheConditions:$isMeetTheConditions")
			loggerAction?.invoke(msg.toString())
			return isMeetTheConditions
		}else{
			// For a null device, isConnected keeps its initial false, so the log reports false
			// without any connection check.
			msg.append("isMeetTheConditions:$isConnected")
			loggerAction?.invoke(msg.toString())
			return false
		}

	}
}
