/*
 * A process-wide singleton holding the current auth configuration and a queue of idle WebViews.
 * Flows store their config with setAuthConfig before launching an activity, and the activity then
 * calls obtainWebView. That call either reuses a queued view, pointing its MutableContextWrapper
 * at the new context, or builds and configures a new ProgressWebView. recycle points a view's
 * wrapper back at the application context and queues it. peekWebView lets sign-out reach a queued
 * view without taking it.
 */
package com.hihonor.honorid.lite;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hihonor.honorid.lite.config.Configuration2;
import com.hihonor.honorid.lite.utils.LiteUtil;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.hihonor.honorid.lite.view.ProgressWebView;
import com.dorbebex.openSdk.R;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

public final class WebViewPool2 {
    /**
     * getInstance installs one object here through compareAndSet and then caches it in instance.
     */
    public static final AtomicReference<WebViewPool2> instanceHolder = new AtomicReference<>();

    public static WebViewPool2 instance;

    /**
     * Static, so all callers share a single config slot that setAuthConfig overwrites.
     */
    public static Configuration2 authConfig;

    public Object lock = new Object();

    /**
     * LinkedBlockingQueue makes poll, peek and offer safe to call from several threads.
     */
    public final Queue<WebView> idleWebViews = new LinkedBlockingQueue<>();

    /**
     * The loop ends once instance is set; only the object from the first successful swap is ever
     * kept and returned.
     */
    public static synchronized WebViewPool2 getInstance() {
        while (instance == null) {
            if (instanceHolder.compareAndSet(null, new WebViewPool2())) {
                instance = instanceHolder.get();
            }
        }
        return instance;
    }

    public WebView obtainWebView(Context context, String name) {
        WebView webView = createOrReuseWebView(context, name);
        try {
            // Restarts a view that may have been paused. resumeTimers applies to every WebView in
            // the process, not just this one.
            webView.onResume();
            webView.resumeTimers();
        } catch (Exception e) {
            Log.d("ApplicationContext", "resumeWebview ERROR");
        }
        return webView;
    }

    public Configuration2 getAuthConfig() {
        return authConfig;
    }

    /**
     * Applies fixed settings to each new view. JavaScript and DOM storage are on, caching is off,
     * and file and content access are blocked. Form and password saving are off, and third-party
     * cookies are accepted.
     */
    public final void configureWebView(Context context, WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setSupportZoom(false);

        settings.setUseWideViewPort(true);

        settings.setSaveFormData(false);

        settings.setSavePassword(false);

        settings.setAllowContentAccess(false);

        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAllowFileAccess(false);

        settings.setAllowFileAccessFromFileURLs(false);

        settings.setAllowUniversalAccessFromFileURLs(false);

        String oldUA = settings.getUserAgentString();

        // App types "7", "5" and "8" get an extra x-account-gray entry in the user agent; every
        // other type gets only the SDK version suffix.
        if (TextUtils.equals("7", LiteUtil.getAppType()) || TextUtils
            .equals("5", LiteUtil.getAppType()) || TextUtils.equals("8", LiteUtil.getAppType())) {
            settings.setUserAgentString(oldUA + ";HonorIdLiteSDK_Version=10020301"
                + ";x-account-gray = 1");
        } else {
            settings.setUserAgentString(oldUA + ";HonorIdLiteSDK_Version=10020301");
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollContainer(false);
        settings.setGeolocationEnabled(false);
        webView.setSaveEnabled(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebView.setWebContentsDebuggingEnabled(false);
        settings.setDomStorageEnabled(true);

        webView.setBackgroundColor(context.getResources().getColor(
            R.color.magic_color_bg_webview));

        // Database files go in the app's private "database" directory, since mode 0 is
        // MODE_PRIVATE.
        settings.setDatabasePath(context.getDir("database", 0).getPath());

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        Logger2.info("ApplicationContext", "init webView config finish", true);
    }

    public final WebView createOrReuseWebView(Context context, String name) {
        // poll removes the head of the queue, so a queued view is handed to at most one caller.
        WebView webView = idleWebViews.poll();
        if (webView != null && !authConfig.getName().equals(name)) {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        } else {
            synchronized (lock) {
                // The MutableContextWrapper lets recycle and later reuse swap the view's base
                // context without rebuilding the view.
                MutableContextWrapper mutableContext = new MutableContextWrapper(context);
                webView = new ProgressWebView(mutableContext);
                configureWebView(context, webView);
            }
        }
        return webView;
    }

    public void recycle(WebView webView) {
        recycleInternal(webView);
    }

    public void setAuthConfig(Configuration2 config) {
        authConfig = config;
    }

    public WebView peekWebView() {
        return idleWebViews.peek();
    }

    public final void recycleInternal(WebView webView) {
        try {
            // Only views built over a MutableContextWrapper are queued. Their base is first
            // switched to the application context, so a queued view no longer refers to the
            // activity that used it.
            if (webView.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper contextWrapper =
                    (MutableContextWrapper) webView.getContext();
                contextWrapper.setBaseContext(contextWrapper.getApplicationContext());
                idleWebViews.offer(webView);
            }
            if (webView.getContext() instanceof Activity) {
                throw new RuntimeException("leaked");
            }
        } catch (Exception e) {
            Log.d("ApplicationContext", "recycleInternal ERROR : " + e.getClass().getSimpleName());
        }
    }
}
