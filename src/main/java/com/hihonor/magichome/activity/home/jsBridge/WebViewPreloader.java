/*
 * Creates a single WebView on the application context, loads about:blank into it and keeps it in a
 * static field, logging how long creation took.
 */
package com.hihonor.magichome.activity.home.jsBridge;

import android.webkit.WebView;

import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * WebView 预加载
 */
public class WebViewPreloader {
    private static final String TAG = "WebViewPreloader";
    public static WebView preloadedWebView;

    /**
     * 首帧部分代码工具类保存WebView
     */
    public static void preload() {
        LogUtil.logInfo(TAG, "preload");
        // Later calls find the field set and skip creation; WebView construction has to happen on
        // the main thread.
        if (preloadedWebView == null) {
            long startTime = System.currentTimeMillis();
            preloadedWebView = new WebView(HonorApplicationUtil.getContext());
            preloadedWebView.loadUrl("about:blank");
            LogUtil.logInfo(TAG, "preload webview time is " + (System.currentTimeMillis() - startTime));
        }
    }
}
