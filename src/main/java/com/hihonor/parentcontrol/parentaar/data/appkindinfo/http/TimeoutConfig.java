/*
 * Fixed timeouts in milliseconds, as HttpURLConnection expects: 30 s to connect, 60 s to read.
 */
package com.hihonor.parentcontrol.parentaar.data.appkindinfo.http;

/**
 * TimeoutConfig
 *
 */
public class TimeoutConfig {

    public int getReadTimeout() {
        return 60 * 1000;
    }

    public int getConnectTimeout() {
        return 30 * 1000;
    }
}
