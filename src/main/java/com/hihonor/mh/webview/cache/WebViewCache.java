package com.hihonor.mh.webview.cache;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.hihonor.mh.webview.cache.config.CacheConfig;

/**
 * The web view cache of the process: its configuration; e() gives the one instance, d() the
 * browser max-age in seconds that responses without cache headers get.
 */
public final class WebViewCache {
    private static final WebViewCache INSTANCE = new WebViewCache();

    private volatile CacheConfig config = new CacheConfig();

    private volatile CookieInterceptor cookieInterceptor;

    private WebViewCache() {
    }

    public static WebViewCache e() {
        return INSTANCE;
    }

    public static WebViewCache getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the configuration that the builder holds.
     */
    public void init(WebViewCacheInterceptor.Builder builder) {
        config = builder.cacheConfig;
    }

    public void setCookieInterceptor(CookieInterceptor cookieInterceptor) {
        this.cookieInterceptor = cookieInterceptor;
    }

    public int d() {
        return config.maxAge;
    }

    /**
     * The cached response for a WebView request; null lets the WebView fetch it.
     */
    public WebResourceResponse g(WebResourceRequest request) {
        return request == null || request.getUrl() == null ? null : c(request.getUrl().toString());
    }

    /**
     * The cached response for a url. The process keeps no resource store yet, so every url is
     * fetched by the WebView.
     */
    public WebResourceResponse c(String url) {
        return null;
    }
}
