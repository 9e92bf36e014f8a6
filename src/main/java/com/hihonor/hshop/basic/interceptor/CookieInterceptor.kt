/*
 * Sits in the OkHttp chain and links the login and cart requests through shared holders in
 * CacheUtil and CookieUtil. A successful response whose URL contains accessTokenLogin has its
 * Set-Cookie headers parsed: the euid, uid and csrftokenNew values are stored, and the raw list
 * and its JSON form are saved. In debug builds, some cookies are also pushed into the WebView
 * CookieManager. Later requests to the cart and coupon-count endpoints read the stored values back
 * into euid and Cookie headers. So a login response must arrive first, or those headers are left
 * out.
 */
package com.hihonor.hshop.basic.interceptor

import android.webkit.CookieManager
import com.google.gson.Gson
import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.utils.CacheUtil
import com.hihonor.hshop.basic.utils.CookieUtil
import com.hihonor.hshop.basic.utils.HShopUtil
import com.hihonor.hshop.basic.utils.LogUtil
import com.hihonor.hshop.basic.utils.UrlUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CookieInterceptor : Interceptor {
    /**
     * 添加请求头信息
     * @param builder Request.Builder
     */
    private fun addAuthHeaders(builder: Request.Builder) {
        // Headers are added only once a uid value has been stored, which happens when a login
        // response is handled.
        if(CookieUtil.cookieDomain !=null){
            builder.addHeader("euid", CacheUtil.cacheValue)
            builder.addHeader("Cookie", cookieHeader())
        }
    }

    /**
     * 拼接Cookie请求头
     * @return String
     */
    fun cookieHeader(): String {
        // For example, with cacheValue "abc" and cookieDomain "42", the result is
        // "euid=abc;uid=42", with no space after the semicolon.
        val cookieValue = StringBuilder()
        cookieValue.append("euid=")
            .append(CacheUtil.cacheValue).append(";")
            .append("uid=")
            .append(CookieUtil.cookieDomain)
        return cookieValue.toString()
    }

    /**
     * 保存关键cookie集合
     * @param cookieProperties Array<out String>
     * @param cookieManager CookieManager
     * @param cookieStr String
     */

    fun applyCookieProperties(cookieManager: CookieManager, cookieProperties: Array<out String>?, cookieStr: String
    ) {
        if (cookieProperties != null) {
            val cookies = HShopUtil.parseCookieProperties( cookieProperties)
            LogUtil.logDebug("cookieStr--" + cookies.size)
            try {
                for (cookie in cookies) {
                        cookie.value ?.let {
                            // The when takes the first branch whose substring matches, so order
                            // matters. A value containing "euid" also contains "uid", and it is
                            // caught only because the euid branch comes first.
                            when {
                                it.contains("euid") ->{
                                    cookie.value?.let {
                                        // split("=")[1] takes the text between the first and
                                        // second '=', so "euid=abc" gives "abc" and "euid=a=b"
                                        // gives "a". A value with no '=' throws, and the catch
                                        // below then skips the remaining entries of this header.
                                        CacheUtil.cacheValue = it.split("=")[1]
                                    }
                                    LogUtil.logDebug("Unhandled cookie property: $it")
                                }
                                it.contains("CSRF-TOKEN") -> {
                                    if (HShopBasicConfig.isDebug()) {
                                        // These WebView writes happen only in debug builds. flush
                                        // persists the cookie store right away.
                                        cookieManager.setCookie(cookie.key,cookie.value)
                                        cookieManager.flush()
                                        LogUtil.logWarn("CSRF-TOKEN set")
                                    }
                                }

                                it.contains("rush_info") -> {
                                    if (HShopBasicConfig.isDebug()) {
                                        cookieManager.setCookie(cookie.key,cookie.value)
                                        cookieManager.flush()
                                        LogUtil.logWarn("SET rush_info = " + cookie.value)
                                    }
                                }

                                it.contains("rush_ext") -> {
                                    if (HShopBasicConfig.isDebug()) {
                                        cookieManager.setCookie(cookie.key,cookie.value)
                                        cookieManager.flush()
                                        LogUtil.logWarn("SET rush_ext = " + cookie.value)
                                    }
                                }

                                // This branch catches any value containing "uid" that no earlier
                                // branch matched. The stored value is what enables the auth
                                // headers.
                                it.contains("uid") -> {
                                    cookie.value?.let {
                                        CookieUtil.cookieDomain = it.split("=")[1]
                                    }
                                    LogUtil.logWarn("SET UID = " + HShopBasicConfig.getAccountType())
                                }

                                it.contains("csrftokenNew") ->{
                                    cookie.value?.let {
                                        CacheUtil.csrfToken = it.split("=")[1]
                                    }
                                    LogUtil.logWarn("SET csrfToken")
                                }

                            }
                        }

                }
            } catch (exception: Exception) {
                LogUtil.logError("save2Cookie error")
            }
        }
    }

    /**
     * 保存cookie的jsonString
     * @param setH List<String>?
     */
    fun saveCookieList(setH: List<String>?){
        // A null or empty list leaves the previously saved JSON untouched.
        if (setH.isNullOrEmpty()) {
            return
        }
        try {
            /** 将cookieList转换为JSON字符串 */
            val gson = Gson()
            // Serialized as a JSON array of the raw header strings.
            val cookieListStr = gson.toJson(setH)
            CookieUtil.cookieListStr = cookieListStr
            LogUtil.logError("==============保存cookieListStr成功")
        } catch (e: Exception) {
            LogUtil.logError("==============保存cookieListStr 失败")
        }
    }
    /**
     * 保存cookie信息
     * @param response Response
     */
    fun saveResponseCookies(response: Response) {
        try {
            // An empty list comes back when the header is absent.
            val setH = response.headers("set-cookie")
            val url = response.request.url.toString()
            // Only login responses update the stored cookie state. All other responses pass
            // through unchanged.
            if (url.contains("accessTokenLogin")) {
                if (setH.isEmpty()) {
                    return
                }
                // The raw header list is stored before parsing, so it is kept even if parsing
                // fails partway.
                CookieUtil.cookieList = setH
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                for (cookieStr in setH) {
                    // Splitting on ';' yields the name=value pair followed by attributes such as
                    // Path, and each piece is matched separately.
                    val cookieProperties = cookieStr.split(";").toTypedArray()
                    applyCookieProperties(cookieManager,cookieProperties,cookieStr)

                }
                saveCookieList(response.headers("set-cookie"))
            }

        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so cookie handling never stops the response
            // from being returned.
            LogUtil.logError("saveCookie exception $e")
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val builder = originalRequest.newBuilder()
        // The URL is decoded first, so the substring checks below also match percent-encoded
        // forms.
        val url: String = UrlUtils.decodeNormalizedUri(originalRequest.url.toString())
        if (url.contains("mcp/queryUserCouponCnt") || url.contains("mcp/queryCart")) {
            addAuthHeaders(builder)
        }
        val response = chain.proceed(builder.build())
        // Cookies are saved only for 2xx/3xx responses. Failed responses never change the stored
        // state.
        if (response.isSuccessful) {
            saveResponseCookies(response)
        }
        return response
    }


}
