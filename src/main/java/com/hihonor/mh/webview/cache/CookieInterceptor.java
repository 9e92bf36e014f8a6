package com.hihonor.mh.webview.cache;

/**
 * Gives the cookie header that a cached request for a url carries.
 */
public interface CookieInterceptor {
    String getCookie(String url);
}
