/*
 * Medal click hook; the default body only logs the level and click type.
 */
package com.hihonor.membercard.callback

import com.hihonor.membercard.utils.McLogUtils

interface McTraceCall {
    fun onMedalClick(clickType: Int, level: Int) {
        McLogUtils.logFormatted("medal click, level: $level, clickType: $clickType")
    }
}
