/*
 * Builds a TLS socket factory; the three nulls make the context use the platform's default key
 * managers, trust managers and random source.
 */
package com.hihonor.hshop.net.config

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

/**
 * 调试环境使用的SSL套接字工厂：系统默认证书校验
 */
object SSLSocketClientManager {
    @JvmStatic
    fun getSSLSocketFactory(): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, null, null)
        return sslContext.socketFactory
    }
}
