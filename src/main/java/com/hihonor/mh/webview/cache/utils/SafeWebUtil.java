package com.hihonor.mh.webview.cache.utils;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Whether this device can host a WebView: its provider loads without error.
 */
public final class SafeWebUtil {
    private SafeWebUtil() {
    }

    public static boolean a(Context context) {
        if (context == null) {
            return false;
        }
        try {
            CookieManager.getInstance();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
