package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * Start or end of a tracked action (package, module, action name and its state).
 */
public abstract class TrackingEvent extends BaseEvent2 {
    public TrackingEvent(String eventName, @NonNull ReportParams eventSource, String pkg, int module, String name,
        int state) {
        super(eventName, eventSource);
        params.put("track_pkg", pkg);
        params.put("track_module", String.valueOf(module));
        params.put("track_name", name);
        params.put("track_state", String.valueOf(state));
    }
}
