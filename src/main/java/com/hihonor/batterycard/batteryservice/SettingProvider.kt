package com.hihonor.batterycard.batteryservice

/**
 * These are setting names for the pencil state. Readers must use these exact strings to find the
 * values.
 */
object SettingProvider {
    /**
     * Bluetooth pencil charging status
     */
    const val SETTINGS_PENCIL_CHARGING_STATE = "honor_bt_pencil_charging_state"

    /**
     * Bluetooth pencil connection status
     * 
     */
    const val SETTINGS_PENCIL_CONNECTION_STATE = "honor_bt_pencil_connection_state"

    /**
     * Bluetooth pencil battery level
     */
    const val SETTINGS_PENCIL_BATTERY_LEVEL = "honor_bt_pencil_battery_level"
}
