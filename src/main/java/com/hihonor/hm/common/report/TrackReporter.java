/*
 * Sends report events straight to a HiAnalytics instance, as normal or stream events of type 0,
 * with the custom data turned into strings. The analytics field starts null and must be assigned
 * first; until then both report methods do nothing.
 */
package com.hihonor.hm.common.report;

import androidx.annotation.NonNull;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackReporter {
    private static final String TAG = "TrackReporter";

    public HiAnalyticsInstance analytics;

    @NonNull
    public final LinkedHashMap<String, String> toStringMap(Map<String, ?> data) {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        if (data == null) {
            return result;
        }
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            result.put(entry.getKey(), String.valueOf(entry.getValue()));
        }

        return result;
    }

    public void reportEvent(@NonNull IReportEvent event) {
        if (analytics != null) {
            analytics.onEvent(0, event.getEventId(),
                    toStringMap(event.getCustomData()));
        }
    }

    public void reportStreamEvent(@NonNull IReportEvent event) {
        if (analytics != null) {
            analytics.onStreamEvent(0, event.getEventId(),
                    toStringMap(event.getCustomData()));
        }
    }
}
