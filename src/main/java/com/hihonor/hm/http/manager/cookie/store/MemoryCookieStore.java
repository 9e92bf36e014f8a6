package com.hihonor.hm.http.manager.cookie.store;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The simplest cookie storage is to use a memory map to store cookie.
 */
public class MemoryCookieStore implements CookieStore {

    /**
     * Keyed by the exact url.host(). Lookups never fall back to parent domains.
     */
    public final Map<String, List<Cookie>> cookies = new ConcurrentHashMap<>();

    @Override
    public synchronized void saveCookies(@NonNull final HttpUrl url, @NonNull final List<Cookie> newCookies) {
        List<Cookie> existCookies = cookies.get(url.host());

        // No cookies stored for this host yet.
        if (existCookies == null) {
            // The incoming list is copied, so later addAll calls never change the caller's list.
            List<Cookie> additionCookies = new ArrayList<>(20);
            additionCookies.addAll(newCookies);
            cookies.put(url.host(), additionCookies);
            return;
        }

        // If cookie is not empty.
        if (!existCookies.isEmpty()) {
            // Check the cookie name
            List<Cookie> itCookies = new ArrayList<>(newCookies.size());
            // Replacement goes by name alone. Any stored cookie that shares a name with an
            // incoming one is dropped, whatever its domain or path.
            for (Cookie newCookie : newCookies) {
                for (Cookie existCookie : existCookies) {
                    if (newCookie.name().equals(existCookie.name())) {
                        itCookies.add(existCookie);
                    }
                }
            }

            // Compare the two sets of cookies and delete the same cookies of the same cookie name (such as session).
            if (!itCookies.isEmpty()) {
                existCookies.removeAll(itCookies);
            }
        }
        // Incoming cookies are appended as given, with no expiry check.
        existCookies.addAll(newCookies);
    }

    @Override
    @NonNull
    public synchronized List<Cookie> loadCookies(@NonNull final HttpUrl url) {
        // The stored list itself is returned, so later saves for this host change it.
        List<Cookie> cookies = this.cookies.get(url.host());
        return cookies != null ? cookies : Collections.emptyList();
    }
}
