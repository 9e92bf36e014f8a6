package com.hihonor.servicecore.utils

import android.util.LruCache

/**
 * The click-time cache holds at most 10 controls and evicts the least recently used first.
 */
object DoubleClickUtils {
    private const val TAG: String = "DoubleClickUtils"

    /**
     * 键为Control Hashcode,值为上次点击时间
     * EN:Key is Control's Hashcode, value is the time
     * last clicked
     */
    private val lastClickTimes: LruCache<Int, Long> = LruCache(10)
}
