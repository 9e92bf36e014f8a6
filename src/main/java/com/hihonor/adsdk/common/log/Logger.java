package com.hihonor.adsdk.common.log;

/**
 * Older name of the SDK log facade, kept for the callers that still use it.
 */
public class Logger extends Logger2 {
    private Logger() {
    }
}
