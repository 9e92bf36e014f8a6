/*
 * Declares a parameterless annotation that is kept only in source code.
 */
package com.hihonor.magichomecore.utils.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class KeyProperty {
    companion object
}
