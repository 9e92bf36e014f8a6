/*
 * Exposes one static object, ANALYTICS_LOCK, for callers to synchronize analytics access on.
 */
package com.hihonor.cloudservice.stats;

public class AnalyticsSwitchHolder {
    private static final String TAG = "AnalyticsSwitchHolder";

    public static final Object ANALYTICS_LOCK = new Object();
}
