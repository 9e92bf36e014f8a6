/*
 * Holds the integer constants P_NETWORK_BEST (0), P_LOCAL_BEST (1) and P_LOCAL_ONLY (2). SOURCE
 * retention keeps the annotation out of class files.
 */
package com.hihonor.batterycore.grs.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class GrsPriority {
    companion object {
        const val P_NETWORK_BEST = 0
        const val P_LOCAL_BEST = 1
        const val P_LOCAL_ONLY = 2
    }
}
