package com.hihonor.hm.h5.container;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import androidx.core.util.Consumer;

import java.util.Map;

/**
 * The h5 container's settings, one instance per process: the headers synced as cookies, the host's
 * chrome client and web settings, and the switches for logging, the local resource cache, the
 * native bridge and preloading. Everything is off until the host turns it on.
 */
public final class H5Container {
    private static final H5Container INSTANCE = new H5Container();

    public Map<String, String> customHeaders;

    public Consumer<WebSettings> settingsCallback;

    public WebChromeClient webChromeClient;

    public boolean logEnabled;

    public boolean cacheEnabled;

    public boolean nativeBridgeEnabled;

    public boolean preloadEnabled;

    private H5Container() {
    }

    public static H5Container getInstance() {
        return INSTANCE;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isNativeBridgeEnabled() {
        return nativeBridgeEnabled;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    /**
     * Whether the preloader has already loaded this url. The preloader (preload/PreloadManager) is
     * not in the build, so no url has been preloaded.
     */
    public boolean isUrlPreloaded(String url) {
        return false;
    }
}
