/*
 * Shows the order center page in a fragment WebView. createContentView inflates the layout and
 * keeps the binding that createWebView returns. Once the base reports the WebView ready, the
 * bridge is registered and url is set to the order center address.
 */
package com.hihonor.honorchoice.basic.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.hihonor.honorchoice.basic.utils.EnvConstants
import com.hihonor.honorchoice.databinding.ChoiceBasicFragmentWebBinding

/**
 * 订单中心
 */

class QxOrderCenterFragment : QxBaseWebFragment() {
    private lateinit var choiceBasicFragmentWebBinding: ChoiceBasicFragmentWebBinding

    override fun getTitleView(): TextView? {
        return null
    }

    override fun createWebView(): WebView {
        return choiceBasicFragmentWebBinding.webView
    }

    override fun onWebViewReady() {
        super.onWebViewReady()
        // Set after super, so the ChoiceAndroid bridge is already added when url changes.
        url = EnvConstants.orderUrl
    }

    override fun createContentView(container: ViewGroup?): View {
        return ChoiceBasicFragmentWebBinding.inflate(LayoutInflater.from(context),container,
            false).apply {
                choiceBasicFragmentWebBinding = this
        }.root
    }
}
