/*
 * Watches three global settings for one pencil device and forwards each change to a single
 * registered listener. bindPencilDeviceObserver keeps at most one PencilInfoObserver: it replaces
 * the current observer only when the device address differs, and it unregisters the old observer
 * before it registers the new one on all three setting URIs. When a setting changes, the observer
 * logs a fresh PencilBatteryDevice read of its device. It then calls the listener through a weak
 * reference, so a listener that has been collected is skipped.
 */
package com.hihonor.batterycard.batteryservice.manager

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import com.hihonor.batterycard.batteryservice.L
import com.hihonor.batterycard.batteryservice.globalContext
import com.hihonor.batterycard.batteryservice.model.PencilBatteryDevice
import java.lang.ref.WeakReference

@SuppressLint("StaticFieldLeak")
object SettingsGlobalManager {
    /**
     * Held weakly, so this object never keeps the listener alive; setting a new listener replaces
     * the previous one.
     */
    private var devicesChangeListenerWR: WeakReference<ISettingsChangeListener>? = null
    private var pencilObserver: PencilInfoObserver? = null
    fun setOnDevicesChangeListenerSafely(devicesChangeListener: ISettingsChangeListener) {
        devicesChangeListenerWR = WeakReference(devicesChangeListener)
    }

    fun unRegisterPencilObserverSafely() {
        pencilObserver?.let {
            unRegisterPencilObserver(it)
        }
        // Cleared even when nothing was registered, so the next bind call always registers a new
        // observer.
        pencilObserver = null
    }

    private fun registerPencilObserver(observer: PencilInfoObserver) {
        with(globalContext.contentResolver) {
            // The same observer is registered with notifyForDescendants true on each of the three
            // URIs, so one unregister call removes it from all of them.
            registerContentObserver(
                Settings.Global.getUriFor("honor_bt_pencil_connection_state"),
                true,
                observer
            )
            registerContentObserver(
                Settings.Global.getUriFor("honor_bt_pencil_charging_state"),
                true,
                observer
            )
            registerContentObserver(
                Settings.Global.getUriFor("honor_bt_pencil_battery_level"),
                true,
                observer
            )
        }
    }

    private fun unRegisterPencilObserver(observer: PencilInfoObserver) {
        with(globalContext.contentResolver) {
            unregisterContentObserver(observer)
        }
    }

    fun bindPencilDeviceObserver(bluetoothDevice: BluetoothDevice) {
        val isCurrentBindDevice =
            pencilObserver?.let {
                TextUtils.equals(
                    bluetoothDevice.address,
                    it.deviceAddress
                )
            }
        // Both null (no observer yet) and false (a different address) lead to re-registration;
        // binding the same address again does nothing.
        if (isCurrentBindDevice != true) {
            pencilObserver?.let {
                unRegisterPencilObserver(it)
            }
            val observer = PencilInfoObserver(bluetoothDevice)
            registerPencilObserver(observer)
            pencilObserver = observer
        }
    }

    interface ISettingsChangeListener {
        fun onSettingsChange(device: BluetoothDevice)
    }

    class PencilInfoObserver(val device: BluetoothDevice) :
        ContentObserver(null) {
        val deviceAddress: String
            get() = device.address

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            L.d(
                "PencilInfoObserver->onChange->name:%s,level:%s,charge:%s",
                *PencilBatteryDevice(device).let {
                    arrayOf(it.name, it.normalBatteryValue, it.isNormalBatteryCharge)
                }
            )
            devicesChangeListenerWR?.get()?.onSettingsChange(device)
        }
    }
}
