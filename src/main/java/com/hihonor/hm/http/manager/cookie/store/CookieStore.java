package com.hihonor.hm.http.manager.cookie.store;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * A simple cookie store interface that lets you save and retrieve cookies.
 */
public interface CookieStore {

    /**
     * Save cookie
     *
     * @param url     request url
     * @param cookies cookies to store
     */
    void saveCookies(@NonNull final HttpUrl url, @NonNull final List<Cookie> cookies);

    /**
     * Load cookie
     *
     * @param url HttpUrl
     * @return Return a non-null value
     * @throws IOException error
     */
    @NonNull
    List<Cookie> loadCookies(@NonNull final HttpUrl url) throws IOException;
}
