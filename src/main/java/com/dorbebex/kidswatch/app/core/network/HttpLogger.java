/*
 * Routes OkHttp logging output to the console at info level, but only while
 * NetworkConstants.isTest returns true; otherwise messages are dropped.
 */
package com.dorbebex.kidswatch.app.core.network;

import com.dorbebex.kidswatch.app.core.util.Console;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * http log
 *
 */

public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        if (NetworkConstants.isTest()) {
            Console.log.i("HttpLogInfo", message);
        }
    }
}
