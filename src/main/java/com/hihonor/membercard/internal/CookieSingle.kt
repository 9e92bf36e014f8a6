/*
 * Rewrites the WebView cookie store for the two site domains. resetSessionCookies puts the current
 * euid into a saved cookie string and removes session cookies. Only when that removal reports true
 * does it write each cookie back, add the login cookies and run the caller's block. Every write
 * goes to both domains, and login or source cookies are flushed to storage afterwards.
 */
package com.hihonor.membercard.internal

import android.webkit.CookieManager
import com.hihonor.membercard.utils.BaseWebActivityUtil
import com.hihonor.membercard.utils.McLogUtils
import com.hihonor.membercard.utils.StringUtil

object CookieSingle {

    val cookieManager: CookieManager = CookieManager.getInstance()

    fun writeCookiesAndRun(
        cookieArray: Array<String>,
        url: String?,
        isMall: Boolean,
        euid: String,
        csrfToken: String,
        block: () -> Unit,
        value: Boolean
    ) {
        if (value) {
            for (cookie in cookieArray) {
                // Trimming strips the space left before each name after splitting on ';', along
                // with any control characters.
                setCookie(cookie.trim { char -> char <= ' ' })
            }
            setLoginCookies(url, isMall, euid, csrfToken)
            block()
        }
    }

    fun resetSessionCookies(
        url: String?,
        isMall: Boolean,
        content: String,
        euid: String,
        csrfToken: String,
        block: () -> Unit
    ) {
        var fixCookie = content
        val oldEuid = BaseWebActivityUtil.findParamValue(content, "euid")
        if (!StringUtil.isEmpty(oldEuid)) {
            // The old euid value is used as a regex, so every match in content becomes the new
            // euid. If it returned x1, then "a=1; euid=x1" with euid "y2" becomes "a=1; euid=y2".
            fixCookie = oldEuid?.toRegex()?.replace(content, euid) ?: ""
        }
        // dropLastWhile removes the empty piece a trailing ';' would leave.
        val cookies = fixCookie.split(";".toRegex()).dropLastWhile { it.isEmpty() }
        val cookieArray = cookies.toTypedArray()
        // Cookies are written inside the removal callback, so they land after the asynchronous
        // removal has finished and are not wiped by it.
        cookieManager.removeSessionCookies { value ->
            writeCookiesAndRun(cookieArray, url, isMall, euid, csrfToken, block, value)
        }
    }

    fun flushCookies() {
        runCatching {
            cookieManager.flush()
        }.onFailure {
            McLogUtils.logDetail(it)
        }
    }

    fun getCookieDomain(url: String?): String {
        return if (BaseWebActivityUtil.isBrandDomain(url)) ".brand.example" else ".portal.example"
    }

    fun getEuidCookie(url: String?): String {
        val cookie = cookieManager.getCookie(getCookieDomain(url))
        return BaseWebActivityUtil.findParamValue(cookie, "euid") ?: ""
    }

    fun getCookieString(url: String?): String {
        val domain = getCookieDomain(url)
        return cookieManager.getCookie(domain) ?: ""
    }

    fun setCookie(cookie: String) {
        runCatching {
            cookieManager.setCookie(".brand.example", cookie)
            cookieManager.setCookie(".portal.example", cookie)
        }.onFailure {
            McLogUtils.logDetail(it)
        }
    }

    fun setSourceCookie(url: String?) {
        setCookie("fromSource=MYHONOR")
        flushCookies()
    }

    fun setLoginCookies(url: String?, isMall: Boolean, euid: String, csrfToken: String) {
        setCookie("euid=$euid")
        setCookie("myhonor_euid=$euid")
        setCookie("CSRF-TOKEN=$csrfToken")
        setCookie("uid=${CacheSingle.cache.getUserId()}")
        // Mall logins get a hasLogin timestamp cookie, while other logins get an empty cpsId.
        if (isMall) {
            setCookie("hasLogin=${System.currentTimeMillis()}")
        } else {
            setCookie("cpsId=")
        }
        flushCookies()
    }
}
