/*
 * OkHttp cookie jar driven by one switch that is set before each request is built. loadForRequest
 * returns the list from getCookies when the switch is on and an empty list otherwise.
 * saveFromResponse keeps nothing from responses.
 */
package com.dorbebex.kidswatch.app.core.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 公共的Cookie保存
 *
 */

public class CommonCookieJar implements CookieJar {
    private boolean mEnableCookies;

    private List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        return cookies;
    }

    public boolean isEnableCookies() {
        return mEnableCookies;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return mEnableCookies ? getCookies() : Collections.emptyList();
    }

    public void setEnableCookies(boolean mEnableCookies) {
        this.mEnableCookies = mEnableCookies;
    }
}
