/*
 * Keeps process-wide cookie state in mutable companion fields that other code reads and writes
 * directly.
 */
package com.hihonor.hshop.basic.utils

/**
 * 保存的cookie工具
 *
 */
class CookieUtil {

    companion object {

        var cookieValue: String? = null

        var cookieList: List<String>? = null

        var cookieDomain: String? = null

        var cookieListStr: String? = null

        /**
         * 清除保存的cookie值
         */
        fun clearCookies() {
            // cookieListStr is not reset by this method.
            cookieValue = null
            cookieList = null
            cookieDomain = null
        }
    }

}
