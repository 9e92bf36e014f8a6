/*
 * Exposes one static object, HIANALYTICS_LOCK, for callers to use as a shared monitor.
 */
package com.hihonor.cloudservice.stats;

public class HianalyticsExist {

    public static final Object HIANALYTICS_LOCK = new Object();
}
