package com.hihonor.mh.webview.cache;

import android.content.Context;

import com.hihonor.mh.webview.cache.config.CacheConfig;

/**
 * The settings a WebViewCache is initialised with; Builder collects them: the application
 * context, the disk size in bytes, the CacheConfig and the debug switch.
 */
public class WebViewCacheInterceptor {
    private WebViewCacheInterceptor() {
    }

    public static class Builder {
        final Context context;
        long cacheSize;
        CacheConfig cacheConfig = new CacheConfig();
        boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setCacheConfig(CacheConfig cacheConfig) {
            this.cacheConfig = cacheConfig;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}
