package com.dorbebex.kidswatch.app.core.account.bean;

/**
 * The video-call engine's settings that the watch service gives at app login.
 */
public class RtcConfig {
    public String appKey;
}
