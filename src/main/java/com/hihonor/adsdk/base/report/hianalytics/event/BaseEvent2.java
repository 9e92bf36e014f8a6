package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.common.log.Logger2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the SDK's analytics events: an event id, the common parameters of the request it
 * belongs to and its own key/value parameters. No analytics service is bound in this build, so
 * report() writes the event to the SDK log.
 */
public abstract class BaseEvent2 {
    private static final String TAG = "BaseEvent";

    /** Parameters of the event itself. */
    protected final Map<String, String> params = new LinkedHashMap<>();

    /** Extra parameters the click and item events add on top. */
    protected final Map<String, String> eventParams = new LinkedHashMap<>();

    /** The report events name the event's own parameters fields. */
    protected final Map<String, String> fields = params;

    protected final String unionCode;

    protected final ReportParams reportParams;

    public BaseEvent2(String unionCode, @NonNull ReportParams reportParams) {
        this.unionCode = unionCode;
        this.reportParams = reportParams;
    }

    /**
     * Event id; the older events name it getEventCode.
     */
    public String getEventId() {
        return getEventCode();
    }

    public String getEventCode() {
        return "";
    }

    public String getAppId() {
        return "";
    }

    public int getReportType() {
        return 0;
    }

    public int getReportMode() {
        return 0;
    }

    public int getCacheType() {
        return 0;
    }

    public int getEventType() {
        return 0;
    }

    public int getEventLevel() {
        return 0;
    }

    public int getPriority() {
        return 0;
    }

    public boolean isRealTime() {
        return true;
    }

    public boolean isReportable() {
        return true;
    }

    public String getLogType() {
        return "";
    }

    /**
     * Whether the ad's own information goes with the event; events not tied to an ad say no.
     */
    public boolean needsAdInfo() {
        return true;
    }

    public String getUnionCode() {
        return unionCode;
    }

    /**
     * Adds one parameter; a later value replaces an earlier one of the same key.
     */
    public BaseEvent2 addParam(String key, String value) {
        if (key != null) {
            params.put(key, value);
        }
        return this;
    }

    public BaseEvent2 putField(String key, String value) {
        return addParam(key, value);
    }

    public BaseEvent2 putParam(String key, String value) {
        return addParam(key, value);
    }

    /**
     * All parameters of the event: its own, then the extra ones.
     */
    public Map<String, String> getAllParams() {
        Map<String, String> all = new LinkedHashMap<>(params);
        all.putAll(eventParams);
        return all;
    }

    public void report() {
        if (!isReportable()) {
            return;
        }
        Logger2.debug(TAG, "report event %s union %s params %s", getEventId(), unionCode, getAllParams());
    }
}
