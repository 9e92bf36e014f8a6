package com.hihonor.batterycard.batteryservice

/**
 * Bluetooth board card log prefix
 *
 * 
 */
object TagLog {

    /**
     * Bluetooth board card log prefix
     * 
     */
    const val BLUETOOTH_TAG = "log_bluetooth"
}
