package com.hihonor.android.support.utils.common;

import okhttp3.HttpUrl;

/**
 * Splits an upload URL into the base a Retrofit service is built for and the path sent to it.
 */
public final class URLUtils {
    private URLUtils() {
    }

    /**
     * True for an absolute http or https URL with a host.
     */
    public static boolean isValidUrl(String url) {
        return url != null && HttpUrl.parse(url.trim()) != null;
    }

    /**
     * "scheme://host[:port]/" of the URL, or null when it is not valid.
     */
    public static String getBaseUrl(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url.trim());
        if (httpUrl == null) {
            return null;
        }
        return httpUrl.newBuilder().encodedPath("/").query(null).fragment(null).build().toString();
    }

    /**
     * The encoded path and query of the URL without the leading slash, so that it resolves under
     * the base URL; null when the URL is not valid.
     */
    public static String getPath(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url.trim());
        if (httpUrl == null) {
            return null;
        }
        String path = httpUrl.encodedPath().substring(1);
        String query = httpUrl.encodedQuery();
        return query == null ? path : path + "?" + query;
    }
}
