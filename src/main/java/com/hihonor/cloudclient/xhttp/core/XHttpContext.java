/*
 * Shared settings for the key-exchange call: base URL, uuid header value, log level, and a timeout
 * that EcdhKeyProvider uses as the key cache lifetime.
 */
package com.hihonor.cloudclient.xhttp.core;

import okhttp3.logging.HttpLoggingInterceptor;

public class XHttpContext {
    public HttpLoggingInterceptor.Level logLevel;

    /**
     * In milliseconds; a value of zero or less keeps the one-hour default of EcdhKeyProvider.
     */
    public long timeout;

    public String uuid;

    public String baseUrl = "";

    public String getBaseUrl() {
        return baseUrl;
    }



    public HttpLoggingInterceptor.Level getLogLevel() {
        return logLevel;
    }


    public long getTimeout() {
        return timeout;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBaseUrl(String baseUrl) {
        if (!this.baseUrl.equalsIgnoreCase(baseUrl)) {
            this.baseUrl = baseUrl;
        }
    }

}
