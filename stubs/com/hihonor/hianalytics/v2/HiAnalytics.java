// Stand-in for the analytics SDK's v2 static entry (com.hihonor.hianalytics.v2.HiAnalytics): events are
// kept in memory until the next report, and a report sends them nowhere (no collection server here).
package com.hihonor.hianalytics.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class HiAnalytics {
    private static final List<String> PENDING = new ArrayList<>();

    private HiAnalytics() {
    }

    public static synchronized void onEvent(String eventId, LinkedHashMap<String, String> values) {
        if (HiAnalyticsConf.isInitialized()) {
            PENDING.add(eventId + values);
        }
    }

    public static synchronized void onEvent(int type, String eventId, LinkedHashMap<String, String> values) {
        if (HiAnalyticsConf.isInitialized()) {
            PENDING.add(type + ":" + eventId + values);
        }
    }

    public static synchronized void onResume(Context context) {
    }

    public static synchronized void onPause(Context context) {
    }

    public static synchronized void onReport() {
        PENDING.clear();
    }

    public static synchronized int pendingCount() {
        return PENDING.size();
    }
}
