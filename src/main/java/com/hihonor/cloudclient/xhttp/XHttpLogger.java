/*
 * Sends every line from OkHttp's logging interceptor to LogUtil at debug level.
 */
package com.hihonor.cloudclient.xhttp;

import com.hihonor.cloudclient.xhttp.util.LogUtil;

import okhttp3.logging.HttpLoggingInterceptor;

class XHttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        LogUtil.debug(message);
    }
}
