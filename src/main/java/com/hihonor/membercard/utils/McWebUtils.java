/*
 * Sets up the shared web cache and WebView pool once per process and creates bare WebViews only
 * when the cache check passes. It also finds views tagged as fake WebViews in a view tree and
 * extends the WebView user agent with app and SDK details. initWebCache and checkCacheSupport keep
 * their outcomes in static flags, so later calls skip repeated work.
 */
package com.hihonor.membercard.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.membercard.McSingle;
import com.hihonor.mh.webview.WebViewPool;
import com.hihonor.mh.webview.cache.CookieInterceptor;
import com.hihonor.mh.webview.cache.WebViewCache;
import com.hihonor.mh.webview.cache.WebViewCacheInterceptor;
import com.hihonor.mh.webview.cache.config.CacheConfig;
import com.hihonor.mh.webview.cache.utils.SafeWebUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * MC模块WebView工具类(带缓存) - 管理WebView缓存初始化和状态
 */
@SuppressLint({})
public class McWebUtils {
    /**
     * WebView缓存初始化标志
     */
    public static boolean cacheInitialized = false;

    /**
     * WebView缓存支持标志
     */
    public static boolean webCacheSupported = false;

    @Nullable
    public static WebView createWebView(@NonNull Context context) {
        // Returns null both when cache support is unavailable and when construction throws, so
        // callers must handle null. The MutableContextWrapper lets the view's base context be
        // swapped later, and the layout params make the view fill its parent.
        boolean cache = checkCacheSupport(context);
        if (!cache) {
            return null;
        }
        WebView webView = null;
        try {
            MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            webView = new WebView(mutableContextWrapper);
            webView.setLayoutParams(params);
        } catch (Exception exception) {
            McLogUtils.logDetail(exception);
        }
        return webView;
    }

    /**
     * 初始化WebView缓存
     */
    public static void initWebCache(Activity activity) {
        try {
            // The flag is set only after every step succeeds, so an exception leaves it false and
            // the next call retries the whole setup.
            if (cacheInitialized) {
                return;
            }
            CacheConfig config = new CacheConfig();
            // The cache size is 100 * 1024 * 1024 = 104,857,600 bytes. Cache debug mode and
            // WebView content debugging both follow the log switch.
            WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(
                    activity.getApplication())
                    .setCacheSize(100 * 1024 * 1024).setCacheConfig(config).setDebug(McLogUtils.isEnabled());
            WebViewCache.getInstance().init(builder);
            WebViewPool.getInstance().init(activity.getApplication());
            // Supplies cookies for cached requests from the system CookieManager for the same URL.
            WebViewCache.getInstance().setCookieInterceptor(new CookieInterceptor() {
                @Override
                public String getCookie(String url) {
                    return CookieManager.getInstance().getCookie(url);
                }
            });
            boolean isDebugLogEnabled = McLogUtils.isEnabled();
            WebView.setWebContentsDebuggingEnabled(isDebugLogEnabled);
            // 标记为已初始化，避免重复初始化
            cacheInitialized = true;
        } catch (Exception exception) {
            McLogUtils.logDetail(exception);
        }
    }

    // Searches depth-first for a view whose tag equals "fake webView". A non-empty list ends the
    // search early, so at most one marker is added and callers only test for emptiness.
    public static void collectFakeWebViews(View root, List<Integer> results) {
        if (!results.isEmpty()) {
            return;
        }
        if ("fake webView".equals(root.getTag())) {
            results.add(0, 1);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collectFakeWebViews(((ViewGroup) root).getChildAt(i), results);
            }
        }
    }

    /**
     * 是否包含fake webview
     *
     * @param root root
     * @return 是否存在fake webview
     */
    public static boolean hasFakeWebView(View root) {
        List<Integer> results = new ArrayList<>();
        collectFakeWebViews(root, results);
        return !results.isEmpty();
    }

    /**
     * 检查WebView缓存是否可用
     *
     * @param context 上下文
     * @return 如果WebView缓存可用返回true，否则返回false
     */
    public static boolean checkCacheSupport(@NonNull Context context) {
        // Only a true result is kept; while the check returns false, it is repeated on every call.
        if (!webCacheSupported) {
            // 检查WebView缓存是否可用
            webCacheSupported = SafeWebUtil.a(context);
        }
        return webCacheSupported;
    }

    /**
     * 给Webview添加agent信息
     *
     * @param webSettings 要追加UA信息的WebSettings，可为null
     */
    public static void appendUserAgent(@Nullable WebSettings webSettings) {
        if (null == webSettings) {
            return;
        }
        try {
            // Produces "<current UA> appVersion/<name> sdkVersion/<version> sdkVersionCode/<code>
            // appId/<package>". The user agent is set last, so any failure while gathering values
            // leaves it unchanged and is logged.
            String userAgent = webSettings.getUserAgentString();
            String appVersion = AppUtil.getAppVersionName(McSingle.getApplication());
            String sdkVersion = McSingle.getInstance().getVersion();
            int sdkVersionCode = McSingle.getInstance().getVersionCode();
            String packageName = ToolsUtil.getAppPackageName(McSingle.getApplication());
            webSettings.setUserAgentString(
                    userAgent + " appVersion/" + appVersion + " sdkVersion/" + sdkVersion + " sdkVersionCode/"
                            + sdkVersionCode + " appId/" + packageName);
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
    }
}
