/*
 * Logs every page-load progress value at debug level, then lets WebChromeClient handle it as
 * usual.
 */
package com.hihonor.hshop.basic.manager

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.hihonor.hshop.basic.utils.LogUtil

class PreLoadFlutterGoodsChromeClient : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        LogUtil.logDebug("WebViewManager progress：$newProgress")
        super.onProgressChanged(view, newProgress)
    }
}
