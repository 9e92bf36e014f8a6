/*
 * Adapts a CookieStore to OkHttp's CookieJar: both the load before a request and the save after a
 * response go straight to cookieStore.
 */
package com.hihonor.hm.networkkit.cookie;

import androidx.annotation.NonNull;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import retrofit2.internal.EverythingIsNonNull;

/**
 * CookieJar Implementation
 */
public class CookieJarManager implements CookieJar {
    /**
     * Must be assigned before OkHttp uses this jar, since both methods dereference it.
     */
    public CookieStore cookieStore;

    @Override
    @EverythingIsNonNull
    @NonNull
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        return cookieStore.loadCookies(httpUrl);
    }

    @Override
    @EverythingIsNonNull
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
        cookieStore.saveCookies(httpUrl, cookies);
    }
}
