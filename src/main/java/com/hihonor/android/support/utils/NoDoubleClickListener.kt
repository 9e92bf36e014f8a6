package com.hihonor.android.support.utils

import android.view.View

/**
 * 防重复点击监听器
 */
abstract class NoDoubleClickListener : View.OnClickListener {

    /**
     * 处理是否是重复点击事件
     *
     * @param v 被点击的View
     */
    override fun onClick(v: View) {
        // Views sharing an id share one 1500 ms window, and clicks inside it are dropped.
        if (!NoDoubleClickUtil.isDoubleClick(v)) {
            onNoDoubleClick(v)
        }
    }

    /**
     * 非重复点击事件
     *
     * @param v 被点击的View
     */
    abstract fun onNoDoubleClick(v: View?)
}
