/*
 * Shows the returns and exchanges page in a fragment WebView. createContentView inflates the
 * layout and keeps the binding that createWebView returns. Once the base reports the WebView
 * ready, the bridge is registered and url is set to the return center address.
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
 * 退换货中心
 */

class QxReturnCenterFragment : QxBaseWebFragment() {
    private lateinit var choiceBasicFragmentWebBinding: ChoiceBasicFragmentWebBinding
    override fun getTitleView(): TextView? {
        return null
    }

    override fun createWebView(): WebView {
        return choiceBasicFragmentWebBinding.webView
    }

    override fun createContentView(container: ViewGroup?): View {
        return ChoiceBasicFragmentWebBinding.inflate(LayoutInflater.from(context),container,
            false).apply {
                choiceBasicFragmentWebBinding = this
        }.root
    }

    override fun onWebViewReady() {
        super.onWebViewReady()
        // Set after super, so the ChoiceAndroid bridge is already added when url changes.
        url = EnvConstants.returnUrl
    }
}
