/*
 * Declares the string codes a device protocol value may take, with a source-retained StringDef so
 * lint flags String values annotated with DeviceProtocol that hold any other text.
 */
package com.hihonor.batterycore.services.api.annotations

import androidx.annotation.StringDef
import com.hihonor.batterycore.services.api.annotations.DeviceProtocol.Companion.P_DEFAULT
import com.hihonor.batterycore.services.api.annotations.DeviceProtocol.Companion.P_HEALTH
import com.hihonor.batterycore.services.api.annotations.DeviceProtocol.Companion.P_HFP
import com.hihonor.batterycore.services.api.annotations.DeviceProtocol.Companion.P_NOT_SUPPORT
import com.hihonor.batterycore.services.api.annotations.DeviceProtocol.Companion.P_PEN
import com.hihonor.batterycore.services.api.annotations.DeviceProtocol.Companion.P_SPP

//不支持
//HFP
//SPP
//健康
@StringDef(
    P_NOT_SUPPORT,
    P_DEFAULT,
    P_HFP,
    P_SPP,
    P_HEALTH,
    P_PEN
)
@Retention(AnnotationRetention.SOURCE)
annotation class DeviceProtocol {
    companion object {
        /**
         * The codes are strings, not numbers, so callers must compare them as strings; P_DEFAULT
         * "0" and P_NOT_SUPPORT "-1" are separate values.
         */
        const val P_DEFAULT = "0"
        const val P_NOT_SUPPORT = "-1"
        const val P_HFP = "1"
        const val P_SPP = "2"
        const val P_HEALTH = "3"
        const val P_PEN = "4"
    }
}
