/*
 * Adapts a WebViewWrapper to the IWebView contract. Script evaluation, the current URL and the JS
 * API proxy are all forwarded to the wrapped view. The context is read from that view, and the
 * activity is whatever UIUtils.findActivity resolves from that context.
 */
package com.hihonor.hm.h5.container;

import android.app.Activity;
import android.content.Context;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.h5.container.js.IJsApiProxy;
import com.hihonor.hm.h5.container.utils.UIUtils;

/**
 * AndroidWebView wrapper
 */
public class AndroidWebViewWrapper extends BaseWebViewWrapper<WebViewWrapper> {
    public AndroidWebViewWrapper(WebViewWrapper androidWebView) {
        super(androidWebView);
    }

    @Override
    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    @Override
    public Activity getActivity() {
        return UIUtils.findActivity(getContext());
    }

    @NonNull
    @Override
    public Context getContext() {
        // getWebView() returns the same webView field that the other methods here use directly.
        return getWebView().getContext();
    }

    @Override
    public IJsApiProxy getIJsApiProxy() {
        return webView.getIJsApiProxy();
    }

    @Nullable
    @Override
    public String getUrl() {
        return webView.getUrl();
    }
}
