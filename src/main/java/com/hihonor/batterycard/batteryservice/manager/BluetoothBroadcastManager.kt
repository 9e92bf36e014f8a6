/*
 * Collects the action and category strings for phone battery, Bluetooth headset, vendor headset
 * events, device battery and pencil changes, and registers a caller-supplied receiver for them
 * with one filter. unRegisterReceiver removes a receiver that registerReceiver added. Both do
 * nothing when the context is null, and both log and swallow any thrown error. isPhoneCharging
 * reads the sticky battery intent instead of keeping a receiver registered. One device-change
 * listener is stored weakly.
 */
package com.hihonor.batterycard.batteryservice.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import com.hihonor.batterycard.batteryservice.imp.IDevicesChangeListener
import com.hihonor.servicecore.utils.LogUtils
import java.lang.ref.WeakReference

object BluetoothBroadcastManager {

    /**
     * Held weakly so the singleton does not keep the listener alive; each call to
     * setOnDevicesChangeListenerSafely replaces the previous one.
     */
    private var devicesChangeListenerWR: WeakReference<IDevicesChangeListener>? = null

    object BluetoothHeadset {
        const val ACTION_ACTIVE_DEVICE_CHANGED = "android.bluetooth.headset.profile.action.ACTIVE_DEVICE_CHANGED"
        const val ACTION_CONNECTION_STATE_CHANGED = "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"
        const val ACTION_AUDIO_STATE_CHANGED = "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED"
    }

    object VendorEvent {
        const val VENDOR_SPECIFIC_HEADSET_EVENT = "android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT"
        const val COMPANY_ID_85 = "android.bluetooth.headset.intent.category.companyid.85"
        const val COMPANY_ID_76 = "android.bluetooth.headset.intent.category.companyid.76"
        const val COMPANY_ID_637 = "android.bluetooth.headset.intent.category.companyid.637"

    }

    /**
     * 设备状态变化
     */
    object DeviceBroadcast {
        /* 广播 */
        const val WEAR_STATE_UPDATE_FULL = "com.hihonor.bluetooth.WEAR_STATE_UPDATE_FULL"
        const val ACTION_BATTERY_LEVEL_CHANGED = "android.bluetooth.device.action.BATTERY_LEVEL_CHANGED"
        const val EXTRA_DEVICE = "android.bluetooth.device.extra.DEVICE"
        const val EXTRA_BATTERY_LEVEL = "com.hihonor.bluetooth.extra.BATTERY_LEVEL"

        /* 手写笔电量广播 */
        const val PENCIL_BATTERY_LEVEL_CHANGED_5 = "com.huawei.bluetooth.action.HWPENCIL_BATTRY_LEVEL_CHANGED"
        const val PENCIL_BATTERY_LEVEL_CHANGED_6 = "com.hihonor.bluetooth.action.HWPENCIL_BATTRY_LEVEL_CHANGED"

        //蓝牙开关广播
        const val STATE_CHANGED = "android.bluetooth.adapter.action.STATE_CHANGED"

    }

    /**
     * device change
     */
    fun setOnDevicesChangeListenerSafely(devicesChangeListener: IDevicesChangeListener) {
        devicesChangeListenerWR = WeakReference(devicesChangeListener)
    }

    /**
     * check isPhoneCharging
     */
    fun isPhoneCharging(context: Context?): Boolean {
        LogUtils.i("BroadcastReceiverUtil isPhoneCharging Register Receiver for charging")
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // 读取粘性广播获取当前电池状态，不可用时为null
        val batteryStatus = context?.registerReceiver(null, filter)
        // Null when the context is null or no sticky intent exists, and -1 when the extra is
        // missing; both fall through to not charging.
        val plugged: Int? = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        // Only AC, USB and wireless count as charging; any other plug value yields false.
        val isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC
                || plugged == BatteryManager.BATTERY_PLUGGED_USB
                || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS
        return isCharging
    }

    /**
     * Register Receiver for bluetooth
     */
    fun registerReceiver(context: Context?, receiver: BroadcastReceiver?) {
        LogUtils.i("BroadcastReceiverUtil registerReceiver Register Receiver for bluetooth")
        val intentFilter = IntentFilter()
        // This action is sticky, so the receiver gets the last battery state right after
        // registration.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        // 设备别名修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Added only on API 30 and above.
            intentFilter.addAction("android.bluetooth.device.action.ALIAS_CHANGED")
        }
        // 监听手机和耳机之间音频状态改变
        intentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
        intentFilter.addAction(BluetoothHeadset.ACTION_ACTIVE_DEVICE_CHANGED)
        intentFilter.addAction(DeviceBroadcast.ACTION_BATTERY_LEVEL_CHANGED)
        intentFilter.addAction(DeviceBroadcast.STATE_CHANGED)
        intentFilter.addAction(DeviceBroadcast.WEAR_STATE_UPDATE_FULL)
        intentFilter.addAction(VendorEvent.VENDOR_SPECIFIC_HEADSET_EVENT)
        // An intent matches only if each of its categories is listed here; intents with no
        // categories still match.
        intentFilter.addCategory(VendorEvent.COMPANY_ID_85)
        intentFilter.addCategory(VendorEvent.COMPANY_ID_76)
        intentFilter.addCategory(VendorEvent.COMPANY_ID_637)
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        // Only the _6 pencil action joins the filter; PENCIL_BATTERY_LEVEL_CHANGED_5 is not
        // registered.
        intentFilter.addAction(DeviceBroadcast.PENCIL_BATTERY_LEVEL_CHANGED_6)

        // Any failure during registration is only logged at debug level, so the caller cannot tell
        // whether registration succeeded.
        try {
            // From API 34 a runtime receiver must state its export flag; exported lets broadcasts
            // from other processes reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context?.registerReceiver(
                    receiver,
                    intentFilter,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                context?.registerReceiver(receiver, intentFilter)
            }
        } catch (e: Throwable) {
            LogUtils.d(e)
        }
    }

    /**
     * unRegisterReceiver
     */
    fun unRegisterReceiver(context: Context?, receiver: BroadcastReceiver?) {
        LogUtils.i("BroadcastReceiverUtil unRegisterReceiver unRegister Receiver for bluetooth")
        try {
            // Unregistering a receiver that is not registered throws; the error is caught and
            // logged, so repeated calls do not crash.
            context?.unregisterReceiver(receiver)
        } catch (e: Throwable) {
            LogUtils.d(e)
        }
    }

}
