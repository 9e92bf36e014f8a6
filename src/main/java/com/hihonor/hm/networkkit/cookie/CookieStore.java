/*
 * Storage contract behind CookieJarManager: saveCookies records a URL's cookies, and loadCookies
 * returns them, never null.
 */
package com.hihonor.hm.networkkit.cookie;

import androidx.annotation.NonNull;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * cookie store
 */
public interface CookieStore {

    void saveCookies(@NonNull HttpUrl url, @NonNull List<Cookie> cookies);

    @NonNull
    List<Cookie> loadCookies(@NonNull HttpUrl httpUrl);
}
