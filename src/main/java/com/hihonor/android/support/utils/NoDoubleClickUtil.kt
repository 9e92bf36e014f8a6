/*
 * Throttles clicks per view id: a click is a repeat when it comes at most BREAK_TIME milliseconds
 * after the last accepted click on that id.
 */
package com.hihonor.android.support.utils

import android.util.LruCache
import android.view.View

/**
 * View 工具类
 */
object NoDoubleClickUtil {
    private const val BREAK_TIME: Int = 1500 // 设置上次点击时间和此次点击时间间隔
    // 保存每个区域上次点击事件的map
    private val LAST_CLICK_MAP = LruCache<Int, Long>(10)
    /**
     * 判断是否是重复点击事件
     *
     * @param view 被点击的范围view
     * @return true-重复点击事件; false-不是重复点击事件
     */
    fun isDoubleClick(view: View?): Boolean {
        if (view == null) {
            return true
        }
        val id = view.id
        val currentTime = System.nanoTime() / 1000000
        // Views that share an id share this entry, and the cache keeps ten ids.
        val lastClickTime = LAST_CLICK_MAP[id]
        if (lastClickTime == null) {
            LAST_CLICK_MAP.put(id, currentTime)
            return false
        }
        // A rejected click does not update the time. If a click is accepted at 1000, a click at
        // 2000 is rejected and one at 2600 is accepted.
        if (currentTime - lastClickTime > BREAK_TIME) {
            LAST_CLICK_MAP.put(id, currentTime)
            return false
        }
        return true
    }
}
