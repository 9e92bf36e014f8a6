@file:JvmName("LocalResInfoKt")

package com.hihonor.hm.h5.container.preload

/**
 * An entry is expired once its deadline is strictly before the current epoch milliseconds.
 */
internal fun LocalResInfo.isExpired(): Boolean {
    val currentMill = System.currentTimeMillis()
    return expires < currentMill
}
