/*
 * Shared thread-safe registry of TrackReporter instances keyed by string, initially sized for ten
 * entries.
 */
package com.hihonor.hm.common.report;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TrackReporterProvider {
    private static final String TAG = "TrackReporterProvider";

    public static final Map<String, TrackReporter> REPORTERS = new ConcurrentHashMap<>(10);

}
