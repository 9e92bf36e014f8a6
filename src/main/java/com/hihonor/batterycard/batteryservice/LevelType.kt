package com.hihonor.batterycard.batteryservice

/**
 * Power off, -100, is kept apart from unknown, -1. The value 0xFF is 255, which is -1 read as an
 * unsigned byte.
 */
object LevelType {
    /**
     * Battery level unknown
     * 
     */
    const val TYPE_LEVEL_UNKNOWN = -1

    /**
     * Battery power off
     * 
     */
    const val TYPE_LEVEL_OFF = -100

    /**
     * Full battery level
     * 
     */
    const val TYPE_LEVEL_FULL = 100

    /**
     * Battery level unknown, as an unsigned byte
     * 
     */
    const val TYPE_LEVEL_UNKNOWN_UNSIGNED = 0xFF
}
