/*
 * Holds the code string for the health ring device.
 */
package com.hihonor.batterycard.batteryservice

object Device {
    const val HEALTH_RING = "14L"
}
