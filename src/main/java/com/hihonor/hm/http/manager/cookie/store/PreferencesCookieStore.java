/*
 * Keeps OkHttp cookies in a per-domain memory map backed by SharedPreferences through
 * PreferencesCookieUtils. Saving updates the map entry for the URL host, then persists the same
 * list. Loading merges the cookies for the top private domain with those for the full host,
 * filling the map from preferences on the first miss.
 */
package com.hihonor.hm.http.manager.cookie.store;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.hm.http.manager.cookie.util.PreferencesCookieUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Implementation of {@link CookieStore} which persists cookies in the system preferences, with a memory cache.
 */
public class PreferencesCookieStore implements CookieStore {
    public final Context context;

    // Memory cache, double-layer map: (domain name (top-level domain name + full domain name): (cookie key: cookie object)
    public final Map<String, ConcurrentHashMap<String, Cookie>> cookieMap;

    /**
     * Memory starts empty; a domain gets an entry only on its first save, on a non-empty load from
     * preferences, or through getCookieMap.
     */
    public PreferencesCookieStore(@NonNull final Context context) {
        this.context = context;

        // Cookie memory caching to reduce the number of IO operations
        this.cookieMap = new HashMap<>();
    }

    @Override
    public synchronized void saveCookies(@NonNull final HttpUrl url, @NonNull final List<Cookie> cookies) {
        ConcurrentHashMap<String, Cookie> cookieMap;
        // Memory entries are keyed by the exact host, so a save for a.example.com never updates
        // the example.com entry.
        if (this.cookieMap.containsKey(url.host())) {
            cookieMap = this.cookieMap.get(url.host());
        } else {
            cookieMap = new ConcurrentHashMap<>();
            this.cookieMap.put(url.host(), cookieMap);
        }

        if (cookieMap != null) {
            for (Cookie cookie : cookies) {
                String cookieKey = cookieKey(cookie);
                // An expired cookie deletes any held entry with the same name and domain, so a
                // server can clear a cookie by resending it with a past expiry.
                if (PreferencesCookieUtils.isExpired(cookie)) {
                    // Expired, delete it from memory
                    cookieMap.remove(cookieKey);
                    continue;
                }
                // Not expired, store
                cookieMap.put(cookieKey, cookie);
            }
        }

        // Passes the full list, expired cookies included; the utility removes those from
        // preferences instead of writing them.
        PreferencesCookieUtils.saveCookies(context, url.host(), cookies);
    }

    @NonNull
    public final ConcurrentHashMap<String, Cookie> getCookieMap(@NonNull final String domain) {
        ConcurrentHashMap<String, Cookie> cookieMap = this.cookieMap.get(domain);
        if (cookieMap == null) {
            cookieMap = new ConcurrentHashMap<>();
            this.cookieMap.put(domain, cookieMap);
        }
        return cookieMap;
    }

    @Override
    @NonNull
    public synchronized List<Cookie> loadCookies(@NonNull final HttpUrl url) throws IOException {
        List<Cookie> cookies = new ArrayList<>();
        // topPrivateDomain is null for IP addresses and public suffixes, so in that case only the
        // host is queried.
        String privateDomain = url.topPrivateDomain();
        String wholeDomain = url.host();

        if (privateDomain != null) {
            cookies.addAll(loadCookiesForDomain(privateDomain));
        }

        cookies.addAll(loadCookiesForDomain(wholeDomain));

        return cookies;
    }

    @NonNull
    public final String cookieKey(@NonNull final Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }

    @NonNull
    public final List<Cookie> loadCookiesForDomain(@NonNull final String domain) {
        List<Cookie> cookies = new ArrayList<>();
        // A domain with nothing in preferences gets no memory entry, so it is read from
        // preferences again on every load.
        if (!this.cookieMap.containsKey(domain)) {
            // The cookie of this domain is not in memory
            List<Cookie> cookiesFromPreferences = PreferencesCookieUtils.getCookies(context, domain);
            if (!cookiesFromPreferences.isEmpty()) {
                ConcurrentHashMap<String, Cookie> cookiesMap = new ConcurrentHashMap<>();
                this.cookieMap.put(domain, cookiesMap);

                for (Cookie cookie : cookiesFromPreferences) {
                    cookiesMap.put(cookieKey(cookie), cookie);
                    cookies.add(cookie);
                }
            }
            return cookies;
        }

        Collection<Cookie> cookieValues = getCookieMap(domain).values();
        List<Cookie> invalidCookie = new ArrayList<>();
        for (Cookie cookie : cookieValues) {
            // Expired cookies are left out of the result and removed from preferences, but stay in
            // the memory map and are filtered again on later loads.
            if (PreferencesCookieUtils.isExpired(cookie)) {
                invalidCookie.add(cookie);
            } else {
                cookies.add(cookie);
            }
        }
        if (!invalidCookie.isEmpty()) {
            PreferencesCookieUtils.removeCookies(context, domain, invalidCookie);
        }

        return cookies;
    }
}
