/*
 * A single-method callback that receives a tag and the log text.
 */
package com.hihonor.membercard.okhttp.interceptor

/**
 * @Description: 日志回调
 */
fun interface McLogCallback {
    fun log(tag: String, info: String)
}
