/*
 * Adds a JavaScript bridge to a web fragment and decides which in-page navigations leave the
 * WebView. When the base reports the WebView ready, onWebViewReady registers JsObject under the
 * name "ChoiceAndroid", and page script can then call setMyOrderUrlFilter to store comma-separated
 * keywords in urlFilters. interceptLoginUri first defers to the base class, then sends wap home
 * URLs to the app home screen and keyword-matching URLs to JumpUtils.jumpToUrl. Returning true
 * means the navigation was handled here.
 */
package com.hihonor.honorchoice.basic.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.hihonor.honorchoice.basic.utils.EnvConstants
import com.hihonor.hshop.basic.base.MallBaseWebFragment
import com.hihonor.hshop.basic.utils.JumpUtils
import com.hihonor.hshop.basic.utils.LogUtil

/**
 * 添加js接口，拦截指定链接的打开方式
 * 订单中心和售后中心继承这个类
 */
abstract class QxBaseWebFragment : MallBaseWebFragment() {
    /**
     * Null until the page sends a non-empty string; each later call replaces the whole array.
     */
    var urlFilters: Array<String>? = null
    override fun onWebViewReady() {
        //添加js接口，js给app发消息
        addJsInterface()
    }


    override fun interceptLoginUri(requestUri: Uri?): Boolean {
        if (super.interceptLoginUri(requestUri)) {
            return true
        }
        // A null requestUri becomes the text "null" here rather than throwing.
        val uriStr = requestUri.toString()
        //wap首页的请求，跳转到主界面首页
        if (uriStr.contains(EnvConstants.wapHomeUrl) || uriStr.contains(EnvConstants.wapHomeUrlHiHonor)) {
            JumpUtils.jumpToHome(activity)
            return true
        }
        //命中过滤词的链接，用活动页的方式打开
        if (isNeedOpenWithWebActivity(uriStr)) {
            LogUtil.logDebug("interceptUri  isNeedOpenWithWebActivity，拦截以活动页的方式打开")
            JumpUtils.jumpToUrl(activity, uriStr)
            return true
        }
        return false
    }

    //添加js接口
    @SuppressLint
    fun addJsInterface() {
        // createWebView() reads the subclass's lateinit binding, so createContentView must have
        // run before onWebViewReady.
        createWebView().addJavascriptInterface(JsObject(), "ChoiceAndroid")
    }

    fun isNeedOpenWithWebActivity(url: String): Boolean {
        if (urlFilters != null && urlFilters!!.isNotEmpty()) {
            // This is a plain, case-sensitive substring match. For example, with
            // ["refund","detail"], ".../order/detail?id=1" matches on "detail". An empty entry,
            // such as one produced by "a,,b", matches every URL.
            for (filter in urlFilters!!) {
                if (url.contains(filter)) {
                    //如果url中含有任何一个过滤词，以活动页的方式打开
                    LogUtil.logDebug("isNeedOpenWithWebActivity url=$url")
                    return true
                }
            }
        }
        return false
    }

    //添加js接口，js给app发消息
    inner class JsObject {
        @JavascriptInterface
        fun setMyOrderUrlFilter(string: String) {
            //url过滤关键词，以逗号分隔，用于拦截wap的指定页面用活动页的方式打开
            LogUtil.logDebug("setMyOrderUrlFilter string=$string")
            // An empty string keeps the previous filters. Only the outer whitespace is trimmed, so
            // "refund, detail" stores " detail" with its leading space.
            if (!TextUtils.isEmpty(string)) {
                val filterArray: Array<String> =
                    string.trim { it <= ' ' }.split(",").toTypedArray()
                urlFilters = filterArray
                LogUtil.logInfo("filterArray=$urlFilters")
            }
        }

        /**
         * jumpOrderCenter and jumpProduct both just open the app home screen.
         */
        @JavascriptInterface
        fun jumpOrderCenter() {
            LogUtil.logDebug("jumpOrderCenter")
            JumpUtils.jumpToHome(activity)
        }


        @JavascriptInterface
        fun jumpProduct() {
            LogUtil.logDebug("jumpProduct")
            JumpUtils.jumpToHome(activity)
        }

    }

}
