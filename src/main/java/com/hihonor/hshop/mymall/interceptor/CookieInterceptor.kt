/*
 * OkHttp interceptor that proceeds with each request and returns its response unchanged. After a
 * successful response to a URL containing accessTokenLogin, syncCookies splits every Set-Cookie
 * header on semicolons. setCookies parses the pieces with HShopUtil.parseCookieProperties and
 * writes into the WebView CookieManager only those whose value contains euid. saveCookieList then
 * stores all the headers as a JSON array in CookieUtil.cookieListStr.
 */
package com.hihonor.hshop.mymall.interceptor

import android.webkit.CookieManager

import com.google.gson.Gson
import com.hihonor.hshop.basic.utils.CookieUtil
import com.hihonor.hshop.basic.utils.HShopUtil
import com.hihonor.hshop.basic.utils.LogUtil

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class CookieInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Unsuccessful responses, outside the 2xx range, pass through without any cookie handling.
        if (response.isSuccessful) {
            syncCookies(response)
        }

        return response
    }

    /**
     * 保存set-cookie的数据
     */
    private fun saveCookieList(cookies: List<String>?) {
        if (cookies?.isNotEmpty() == true) {
            var cookieListStr = ""
            try {
                val gson = Gson()
                // If serialization throws, the catch only logs, and CookieUtil.cookieListStr keeps
                // its earlier value.
                cookieListStr = gson.toJson(cookies)
                val listStr = cookieListStr
                CookieUtil.cookieListStr = listStr

                LogUtil.logError(
                    "==============保存cookieListStr成功"
                )
            } catch (e: Exception) {
                LogUtil.logError("==============保存cookieListStr 失败")
            }
        }
    }

    private fun syncCookies(response: Response) {
        //取出所有的set-cookie字段
        val headers = response.headers("Set-Cookie")
        // Every response from other URLs returns here, even when it carries Set-Cookie headers.
        if (!response.request.url.toString().contains("accessTokenLogin")) {
            return
        }
        if (headers.isEmpty()) return

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        for (singleHeader in headers) {
            val cookieProperty = singleHeader.split(";").toTypedArray()
            setCookies(cookieManager, cookieProperty, singleHeader)
        }

        // OkHttp header names are case-insensitive, so this reads the same headers as the loop
        // above.
        saveCookieList(response.headers("set-cookie"))
    }

    fun setCookies(cookieManager: CookieManager, cookieProperty: Array<String>?, cookieStr: String) {
        if (cookieProperty != null) {
            val cookieInAppList = HShopUtil.parseCookieProperties(cookieProperty)
            LogUtil.logDebug("cookieStr--$cookieInAppList")
            for (cookieProperty in cookieInAppList) {
                // Each matching property is written under its key as URL and flushed at once, so
                // the WebView keeps it.
                if (cookieProperty.value?.contains("euid") == true) {
                    cookieManager.setCookie(cookieProperty.key, cookieProperty.value)
                    cookieManager.flush()
                }
            }
        }
    }
}
