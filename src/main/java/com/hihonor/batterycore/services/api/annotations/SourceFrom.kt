/*
 * Defines the string codes for which source a request comes from, enforced on annotated Strings by
 * a source-retained StringDef.
 */
package com.hihonor.batterycore.services.api.annotations

import androidx.annotation.StringDef
import com.hihonor.batterycore.services.api.annotations.SourceFrom.Companion.FROM_ALL
import com.hihonor.batterycore.services.api.annotations.SourceFrom.Companion.FROM_ONLY_HI_BOARD
import com.hihonor.batterycore.services.api.annotations.SourceFrom.Companion.FROM_ONLY_MAGIC_HOME

@StringDef(
    FROM_ALL,
    FROM_ONLY_MAGIC_HOME,
    FROM_ONLY_HI_BOARD
)
@Retention(AnnotationRetention.SOURCE)
annotation class SourceFrom {
    companion object {
        /**
         * The codes do not follow declaration order: FROM_ONLY_HI_BOARD is "1" and
         * FROM_ONLY_MAGIC_HOME is "2".
         */
        const val FROM_ALL = "0"
        const val FROM_ONLY_MAGIC_HOME = "2"
        const val FROM_ONLY_HI_BOARD = "1"
    }

}
