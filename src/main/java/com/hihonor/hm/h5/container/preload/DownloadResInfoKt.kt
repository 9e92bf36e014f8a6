/*
 * Turns the relative expiry into an absolute epoch-millisecond deadline. For example, 5 SECONDS
 * becomes now plus 5000.
 */
@file:JvmName("DownloadResInfoKt")

package com.hihonor.hm.h5.container.preload

internal fun DownloadResInfo.toExpireTimeMillis(): Long {
    val currentMill = System.currentTimeMillis()
    val expireMill = timeUnit.toMillis(expireTime)
    return currentMill + expireMill
}
