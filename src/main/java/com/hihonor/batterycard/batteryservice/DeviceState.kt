/*
 * Numeric codes for charging and not-charging states.
 */
package com.hihonor.batterycard.batteryservice

object DeviceState {
    /**
     * Charging Yes
     * 
     */
    const val TYPE_CHARGING_YES = 48

    /**
     * No charging
     * 
     */
    const val TYPE_CHARGING_NO = 32
}
