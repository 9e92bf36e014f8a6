/*
 * Holds the integer constants ENV_PRD (0) and ENV_TEST (1). SOURCE retention keeps the annotation
 * itself out of class files.
 */
package com.hihonor.batterycore.grs.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class GrsEnv {
    companion object {
        const val ENV_PRD = 0
        const val ENV_TEST = 1
    }
}
