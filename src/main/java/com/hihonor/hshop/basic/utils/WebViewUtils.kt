/*
 * Holds only a private log tag, taken from the class's simple name.
 */
package com.hihonor.hshop.basic.utils

/**
* @description webView工具类
*/
class WebViewUtils {
    companion object {
        // 日志输出标识
        private val TAG = WebViewUtils::class.java.simpleName
    }
}
