package com.hihonor.batterycard.batteryservice

/**
 * Bluetooth device types
 * 
 */
object DeviceType {
    /**
     * type invalid
     * 
     */
    const val TYPE_INVALID = -1

    /**
     * Default empty
     * 
     */
    const val TYPE_DEFAULT_NULL = 0

    /**
     * The type of normal earphone
     * 
     */
    const val TYPE_NORMAL_HANDSET = 0x20

    /**
     * Top level bluetooth headset
     * 
     */
    const val TYPE_HEADER_HANDSET = 0x21

    /**
     * Hanging-ear type headset
     * 
     */
    const val TYPE_HALTER_HEARD = 0x22

    /**
     * Bluetooth speaker Type
     * 
     */
    const val TYPE_LOUDSPEAKER = 0x23

    /**
     * The following are New flagship headphones Max/TWS
     */
    const val TYPE_HANDSET_BOX = 0x30
    /**
     * TYPE_BITMASK keeps the high four bits, so 0x31, 0x32 and 0x33 all mask to 0x30,
     * TYPE_HANDSET_BOX. Likewise, 0x21 to 0x23 mask to 0x20, and TYPE_RING 0x71 masks to
     * TYPE_WRISTBAND 0x70. The low four bits tell the variants apart.
     */
    const val TYPE_HANDSET_L = 0x31
    const val TYPE_HANDSET_R = 0x32
    const val TYPE_HANDSET_LR = 0x33

    /**
     * Bluetooth stylus type
     * 
     */
    const val TYPE_PEN = 0x40

    /**
     * Smart glasses type
     * 
     */
    const val TYPE_GLASSES = 0x50

    /**
     * Bracelets / bands belong to wristbands
     * 
     */
    const val TYPE_WRISTBAND = 0x70

    /**
     * Bluetooth ring
     * 
     */
    const val TYPE_RING = 0x71

    /**
     * This binary order represents the highest four digits
     * 
     */
    const val TYPE_BITMASK = 0xF0

    /**
     * For the watch
     * 
     */
    const val TYPE_WATCH = 0x60
    /**
     * Mobile phone (MCA device) Bluetooth escrow
     * 
     */
    const val TYPE_PHONE = 0x80
    /**
     * Bluetooth keyboard mouse
     * 
     */
    const val TYPE_PERIPHERAL_KEYBOARD = 0xA0
    /**
     * Permission type
     * 
     */
    const val TYPE_PERMISSION = 0x90
}
