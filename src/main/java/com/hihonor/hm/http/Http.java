package com.hihonor.hm.http;

import com.hihonor.hm.http.util.HttpLogger;

/**
 * Entry of the http module: the logger its interceptors and cookie stores write to (a() is the
 * same logger).
 */
public final class Http {
    private static volatile HttpLogger logger = HttpLogger.DEFAULT;

    private Http() {
    }

    public static HttpLogger getLogger() {
        return logger;
    }

    public static HttpLogger a() {
        return logger;
    }
}
