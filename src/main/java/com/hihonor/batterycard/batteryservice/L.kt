/*
 * Logging wrapper that prefixes every message with "bluetooth_battery->" before passing it to
 * LogUtils.
 */
package com.hihonor.batterycard.batteryservice

import com.hihonor.servicecore.utils.LogUtils

/**
 * log tool class
 * 
 */
object L {
    private const val BLUETOOTH_TAG = "bluetooth_battery"

    /**
     * A null msg still logs, as "bluetooth_battery->null".
     */
    fun e(msg: String?, vararg args: Any?) {
        LogUtils.e("$BLUETOOTH_TAG->$msg", *args)
    }

    fun e(tr: Throwable?, msg: String?, vararg args: Any?) {
        LogUtils.e(tr, "$BLUETOOTH_TAG->$msg", *args)
    }

    fun d(msg: String?, vararg args: Any?) {
        LogUtils.d("$BLUETOOTH_TAG->$msg", *args)
    }

    fun i(msg: String?, vararg args: Any?) {
        LogUtils.i("$BLUETOOTH_TAG->$msg", *args)
    }
}
