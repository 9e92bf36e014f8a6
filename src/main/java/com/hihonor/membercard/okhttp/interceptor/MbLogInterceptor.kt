/*
 * Forwards messages to an optional McLogCallback, writing null messages as "null"; log passes an
 * empty tag.
 */
package com.hihonor.membercard.okhttp.interceptor

@Suppress("UNUSED_EXPRESSION")
class MbLogInterceptor(private val logger: McLogCallback?) {
    fun log(msg: String?) {
        logger?.log("", msg ?: "null")
    }

    fun logWithTag(tag: String, msg: String?) {
        logger?.log(tag, msg ?: "null")
    }
}
