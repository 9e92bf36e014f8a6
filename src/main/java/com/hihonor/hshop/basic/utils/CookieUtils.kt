/*
 * Writes cookies into the WebView's shared CookieManager. syncCookies first sets the tid and oaid
 * cookies derived from config, then sets each cookie from a JSON array on the URL's host.
 * applyStoredCookies replays the cookies saved in CookieUtil through setCookieProperties.
 * parseCookieMap is a standalone parser for a cookie string.
 */
package com.hihonor.hshop.basic.utils

import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import com.google.gson.JsonSyntaxException
import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.config.gson
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager

/**
 * cookie工具类
 *
 */
object CookieUtils {

    /**
     * Runs only when a region is configured. It sets oaid=<region> on the URL, and also on
     * .hihonor.com or .dorbebex.com when the URL contains that text.
     */
    private fun setOaidCookie(url: String, cookieMa: CookieManager) {
        if (StringUtilEx.isNotBlank(HShopBasicConfig.getRegion())) {
            cookieMa.setCookie(url, "oaid=" + HShopBasicConfig.getRegion())
            if (url.contains(".hihonor.com")) {
                CookieManager.getInstance().setCookie(".hihonor.com", "oaid=" + HShopBasicConfig.getRegion())
            }
            if (url.contains(".dorbebex.com")) {
                CookieManager.getInstance().setCookie(".dorbebex.com", "oaid=" + HShopBasicConfig.getRegion())
            }
        }
    }

    private fun setTidCookie(url: String, cookieMa: CookieManager) {
        // Writes only for a non-blank URL, with the config flag disabled and a non-blank tid:
        // dapTid on the URL and TID on .hihonor.com.
        if (StringUtilEx.isNotBlank(url) && !HShopBasicConfig.isFlagEnable()) {
            if (StringUtilEx.isNotBlank(AccessCloudManager.tid)) {
                cookieMa.setCookie(url, "dapTid=" + AccessCloudManager.tid)
            }
            if (url.contains(".hihonor.com") && StringUtilEx.isNotBlank(AccessCloudManager.tid)) {
                cookieMa.setCookie(".hihonor.com", "TID=" + AccessCloudManager.tid)
            }
        }
    }

    /**
     * 同步Cookie数据
     */
    fun syncCookies(webView: WebView, url: String, cookieStr: String?) {
        CookieSyncManager.createInstance(HShopBasicConfig.getApplicationContext())
        val cookieMa = CookieManager.getInstance()
        // These run even when cookieStr is empty.
        setTidCookie(url, cookieMa)
        setOaidCookie(url, cookieMa)
        // List cookies go to the value from getHost2, while the tid and oaid cookies used the full
        // URL.
        val webUrl = HShopUtil.getHost2(url)
        if (!TextUtils.isEmpty(cookieStr)) {
            LogUtil.logError("==============获取cookieListStr成功")
            cookieMa.apply {
                setAcceptCookie(true)
                setAcceptThirdPartyCookies(webView, true)
            }
            var cookieStrs: List<*>? = null
            try {
                // 获取所有的cookie数据
                cookieStrs = gson.fromJson(cookieStr, List::class.java)
            } catch (e: JsonSyntaxException) {
                LogUtil.logError("JsonSyntaxException")
            }
            if (cookieStrs != null && cookieStrs.isNotEmpty()) {
                // Elements are converted with toString, so ["a=1; path=/","b=2"] gives two
                // setCookie calls. Invalid JSON leaves the list null, so nothing is set or
                // flushed.
                for (obj in cookieStrs) {
                    val cookieStrOne = obj.toString()
                    if (!TextUtils.isEmpty(cookieStrOne)) {
                        cookieMa.setCookie(webUrl, cookieStrOne)
                    }
                }
                cookieMa.flush()
            }
        }
    }

    /**
     * 将保存的cookie列表写入CookieManager
     */
    fun applyStoredCookies() {
        if (!CookieUtil.cookieList.isNullOrEmpty()) {
            LogUtil.logWarnWithCaller("dealCookieToTarget30")
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            CookieUtil.cookieList?.forEach {
                val cookie = it
                // Each stored entry is split on ';' and the pieces go to setCookieProperties.
                val cookies = cookie.split(";").toTypedArray()
                setCookieProperties(cookieManager, cookies)
            }
        }
    }

    /**
     * Splits on ';' and then on '=' without trimming, so "a=1; b=2" gives the keys a and " b".
     * Pieces like "t=x=y" or "flag" are dropped, and a repeated name keeps its last value.
     */
    fun parseCookieMap(cookieValue: String): Map<String, String> {
        val cookieMap = HashMap<String, String>()
        if (TextUtils.isEmpty(cookieValue)) {
            return cookieMap
        }
        val cookies = cookieValue.split(";").toTypedArray()
        for (cookie in cookies) {
            val cookieKV = cookie.split("=").toTypedArray()
            if (cookieKV.size == 2) {
                cookieMap[cookieKV[0]] = cookieKV[1]
            }
        }
        return cookieMap
    }

    /**
     * Each parsed property's key becomes the URL argument of setCookie. Null values are skipped,
     * the store is flushed after every write, and a null array does nothing.
     */
    fun setCookieProperties(cookieManager: CookieManager, cookies: Array<String>?) {
        cookies?.also {
            val propertyList = HShopUtil.parseCookieProperties(it)
            LogUtil.logDebug("cookieStr--" + propertyList.size)
            propertyList.forEach { property ->
                if (property.value != null) {
                    cookieManager.setCookie(property.key, property.value)
                    cookieManager.flush()
                }
            }
        }
    }

}
