/*
 * Stores OkHttp cookies in the Android WebView cookie manager, so they share WebView's store.
 * Saving writes each cookie against the URL and flushes. Loading reads WebView's "name=value;
 * name2=value2" string and rebuilds Cookie objects for the URL's host.
 */
package com.hihonor.hm.networkkit.cookie;

import androidx.annotation.NonNull;

import com.hihonor.hm.networkkit.util.NKLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * use WebKit Cookie manager store cookies
 */
public class WebKitCookieStore implements CookieStore {
    private static final String TAG = "WebKitCookieStore";
    public final android.webkit.CookieManager cookieManager;

    public WebKitCookieStore() {
        this.cookieManager = android.webkit.CookieManager.getInstance();
    }

    @Override
    public void saveCookies(@NonNull HttpUrl httpUrl, @NonNull List<Cookie> cookies) {
        NKLogger.logVerbose(TAG, "[saveCookies] url: " + httpUrl.toString() + ", cookie size: "
                + cookies.size());

        // An empty list skips both the writes and the flush. Cookie.toString gives the Set-Cookie
        // form, attributes included, which setCookie parses.
        if (!cookies.isEmpty()) {
            NKLogger.logVerbose(TAG, "[saveCookies] cookies:" + Arrays.toString(cookies.toArray()));
            for (Cookie cookie : cookies) {
                cookieManager.setCookie(httpUrl.toString(), cookie.toString());
            }
            // Writes the current cookies to persistent storage now rather than waiting for
            // WebView's own sync.
            cookieManager.flush();
        }
    }

    @NonNull
    @Override
    public List<Cookie> loadCookies(@NonNull HttpUrl httpUrl) {
        String cookiesString = android.webkit.CookieManager.getInstance()
                .getCookie(httpUrl.toString());

        NKLogger.logVerbose(TAG, "[getCookies] url:" + httpUrl.toString() + ", cookies: "
                + cookiesString);

        if (cookiesString == null || cookiesString.isEmpty()) {
            return Collections.emptyList();
        }

        // Only the host is passed on, so rebuilt cookies carry no path, expiry or secure flag; the
        // WebView string holds name=value pairs only.
        return parseCookies(httpUrl.host(), cookiesString);
    }

    public final List<Cookie> parseCookies(String serverUrl, String cookiesString) {
        if (cookiesString == null) {
            return Collections.emptyList();
        }

        String[] cookies = cookiesString.split(";");
        List<Cookie> cookieList = new ArrayList<>();
        for (String cookiePair : cookies) {
            // The limit of 2 keeps '=' inside values. For example, "a=1; b=x=y; flag" yields a=1
            // and b=x=y, while "flag" has no '=' and is skipped.
            String[] nameAndValue = cookiePair.split("=", 2);
            if (nameAndValue.length == 1) {
                continue;
            }

            try {
                // Cookie.Builder throws for names or values it rejects; the pair is logged and
                // skipped so the other cookies still load.
                cookieList.add(new Cookie.Builder()
                        .name(nameAndValue[0].trim())
                        .value(nameAndValue[1].trim())
                        .domain(serverUrl).build());
            } catch (Exception e) {
                NKLogger.logErrorWithThrowable(TAG, "The cookie is invalid: " + cookiePair, e);
            }
        }

        return cookieList;
    }
}
