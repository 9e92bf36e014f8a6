/*
 * Wraps a platform android.webkit.WebView behind IWebViewEngine, with each engine method
 * forwarding to the public webView field. initWebView must run first: it creates the view and
 * turns on JavaScript and DOM storage, and until then the field is null. WebViewEngineFactory
 * calls it right after construction.
 */
package com.hihonor.hm.h5.container;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.Map;

@NBSInstrumented
public class WebKitWebViewEngine implements IWebViewEngine {
    /**
     * Null until initWebView runs. getView returns it directly because WebView is itself a
     * ViewGroup.
     */
    public WebView webView;

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    @Override
    public ViewGroup getView() {
        return webView;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (webView == null) {
            webView.setWebViewClient(client);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, client);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    /**
     * Builds a fresh WebView from the given context and stores it in the field that every other
     * method reads.
     */
    public void initWebView(Context context) {
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        // 设置可以使用js
        settings.setJavaScriptEnabled(true);

        //启用 Dom storage API
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void destroy() {
        webView.destroy();
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
