package com.hihonor.membercard.navigate

import android.content.Context

/**
 * @desc:mc拦截器
 */
interface McInterceptor {
    /**
     * 是否拦截
     */
    fun shouldIntercept(context: Context, url: String): Boolean
}
