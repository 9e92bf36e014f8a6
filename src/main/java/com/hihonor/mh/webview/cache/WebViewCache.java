package com.hihonor.mh.webview.cache;

import com.hihonor.mh.webview.cache.config.CacheConfig;

/**
 * The web view cache of the process: its configuration; e() gives the one instance, d() the
 * browser max-age in seconds that responses without cache headers get.
 */
public final class WebViewCache {
    private static final WebViewCache INSTANCE = new WebViewCache();

    private volatile CacheConfig config = new CacheConfig();

    private WebViewCache() {
    }

    public static WebViewCache e() {
        return INSTANCE;
    }

    public int d() {
        return config.maxAge;
    }
}
