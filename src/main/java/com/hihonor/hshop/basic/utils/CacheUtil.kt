/*
 * Holds process-wide mutable strings: a dash-free random UUID key made once when the companion
 * initialises, plus a cache value and a token.
 */
package com.hihonor.hshop.basic.utils

import java.util.UUID

/**
 * 缓存工具类
 *
 */
class CacheUtil {

    companion object {
        // 自动生成的32位cacheKey
        var cacheKey = UUID.randomUUID().toString().replace("-", "")

        var cacheValue = ""

        var csrfToken = ""

        fun getKey(): String {
            return cacheKey
        }
    }
}
