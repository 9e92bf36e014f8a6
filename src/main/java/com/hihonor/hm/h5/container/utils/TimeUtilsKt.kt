/*
 * Formats an epoch millisecond value as text in the default locale, by default down to the second.
 */
@file:JvmName("TimeUtilsKt")

package com.hihonor.hm.h5.container.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Long.formatTime(pattern : String = "yyyy-MM-dd HH:mm:ss"): String {
    return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))
}
