/*
 * Lists the integer device type codes that the DeviceType IntDef allows, so lint can flag
 * annotated Int values outside the set; source retention means nothing of the annotation remains
 * at runtime.
 */
package com.hihonor.batterycore.services.api.annotations

import android.annotation.SuppressLint
import androidx.annotation.IntDef
import com.hihonor.batterycore.services.api.annotations.DeviceType.Companion.TYPE_GLASSES
import com.hihonor.batterycore.services.api.annotations.DeviceType.Companion.TYPE_HALTER_HEARD
import com.hihonor.batterycore.services.api.annotations.DeviceType.Companion.TYPE_HANDSET_BOX
import com.hihonor.batterycore.services.api.annotations.DeviceType.Companion.TYPE_HEADER_HANDSET
import com.hihonor.batterycore.services.api.annotations.DeviceType.Companion.TYPE_LOUDSPEAKER
import com.hihonor.batterycore.services.api.annotations.DeviceType.Companion.TYPE_NORMAL_HANDSET
import com.hihonor.batterycore.services.api.annotations.DeviceType.Companion.TYPE_PEN
import com.hihonor.batterycore.services.api.annotations.DeviceType.Companion.TYPE_PERIPHERAL_KEYBOARD
import com.hihonor.batterycore.services.api.annotations.DeviceType.Companion.TYPE_RING
import com.hihonor.batterycore.services.api.annotations.DeviceType.Companion.TYPE_WATCH
import com.hihonor.batterycore.services.api.annotations.DeviceType.Companion.TYPE_WRISTBAND

/**
 * All eleven constants are listed, including the deprecated TYPE_HANDSET_BOX, so lint still
 * accepts 0x30 while uses of that constant draw a deprecation warning.
 */
@IntDef(
    TYPE_NORMAL_HANDSET,
    TYPE_HEADER_HANDSET,
    TYPE_HALTER_HEARD,
    TYPE_LOUDSPEAKER,
    TYPE_HANDSET_BOX,
    TYPE_PEN,
    TYPE_WATCH,
    TYPE_WRISTBAND,
    TYPE_RING,
    TYPE_GLASSES,
    TYPE_PERIPHERAL_KEYBOARD
)
@Retention(AnnotationRetention.SOURCE)
annotation class DeviceType {
    /**
     * Codes share a high hex digit within groups: the four entries from 0x20 to 0x23 differ only
     * in the low digit, as do TYPE_WRISTBAND 0x70 and TYPE_RING 0x71, so a new or changed code
     * must be checked against these groups for collisions; declaration order does not follow
     * numeric order, with TYPE_GLASSES 0x50 after 0x71.
     */
    companion object {
        //0x20
        const val TYPE_NORMAL_HANDSET = 0x20

        //0x21
        const val TYPE_HEADER_HANDSET = 0x21

        //0x22
        const val TYPE_HALTER_HEARD = 0x22

        //0x23
        const val TYPE_LOUDSPEAKER = 0x23

        //0x30
        @Deprecated(message = "蓝牙耳机盒子耳机用 0x20 判断")
        const val TYPE_HANDSET_BOX = 0x30

        //0x40
        const val TYPE_PEN = 0x40

        //0x60
        const val TYPE_WATCH = 0x60

        //0x70
        const val TYPE_WRISTBAND = 0x70

        //0x71
        const val TYPE_RING = 0x71

        //0x50
        const val TYPE_GLASSES = 0x50

        //0xA0
        @SuppressLint
        const val TYPE_PERIPHERAL_KEYBOARD = 0xA0

    }

}
