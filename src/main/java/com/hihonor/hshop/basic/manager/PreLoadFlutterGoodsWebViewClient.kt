/*
 * WebView client for a preloaded page that serves resource requests through WebViewCache and logs
 * page lifecycle events. When a page finishes loading, it switches the Flutter flag in
 * HShopBasicConfig on. Every other callback only logs and defers to the NBS-instrumented parent
 * client.
 */
package com.hihonor.hshop.basic.manager

import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.hihonor.hshop.basic.config.HShopBasicConfig
import com.hihonor.hshop.basic.utils.LogUtil
import com.hihonor.mh.webview.cache.WebViewCache
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

/**
 * 预置的WebView
 *
 */
@NBSInstrumented
class PreLoadFlutterGoodsWebViewClient : NBSWebViewClient() {

    /**
     * Both overloads hand the request to WebViewCache; a null result lets the WebView fetch the
     * resource from the network itself.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return WebViewCache.getInstance().interceptRequest(request)
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return WebViewCache.getInstance().interceptUrl(url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        LogUtil.logDebug("WebViewManager onPageFinished：$url")
        // Set on each finished page; nothing in this client resets it to false.
        HShopBasicConfig.setFlutter(true)
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        LogUtil.logDebug("WebViewManager onPageStarted：$url")
        super.onPageStarted(view, url, favicon)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        return super.onRenderProcessGone(view, detail)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        request?.also {
            LogUtil.logDebug("WebViewManager shouldOverrideUrlLoading：${it.url}")
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
