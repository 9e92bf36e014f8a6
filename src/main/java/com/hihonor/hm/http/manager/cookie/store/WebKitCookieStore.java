/*
 * Copies response cookies into the shared WebView CookieManager under the request URL, so web
 * content can send them; loadCookies returns nothing, so this store never adds cookies to OkHttp
 * requests.
 */
package com.hihonor.hm.http.manager.cookie.store;

import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.hihonor.hm.http.Http;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * WebKit Cookie Extension Packs
 */
public class WebKitCookieStore implements CookieStore {

    public static final String TAG = "WebKitCookieStore";
    public final CookieManager cookieManager = CookieManager.getInstance();

    @Override
    public void saveCookies(@NonNull final HttpUrl url, @NonNull final List<Cookie> cookies) {
        Http.a()
            .debug(TAG, "[saveFromResponse] url: " + url.toString() + ", cookie size: " + cookies.size());
        // Flush runs only after at least one cookie was set; it writes the CookieManager's cookies
        // to persistent storage.
        if (!cookies.isEmpty()) {
            Http.a().debug(TAG, "[saveFromResponse] cookies:" + Arrays.toString(cookies.toArray()));
            for (Cookie cookie : cookies) {
                // Cookie.toString gives the Set-Cookie header form that setCookie parses.
                cookieManager.setCookie(url.toString(), cookie.toString());
            }
            cookieManager.flush();
        }
    }

    @NonNull
    @Override
    public List<Cookie> loadCookies(@NonNull final HttpUrl url) {
        // Nothing is loaded; cookies are only written to the WebView CookieManager.
        return Collections.emptyList();
    }
}
