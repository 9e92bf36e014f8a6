/*
 * Stand-in for the analytics SDK's reporter (no registry serves the SDK and its server is not
 * rebuilt): events are kept in memory, in order, for the life of the process; nothing is sent.
 */
package com.hihonor.hianalytics.process;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HiAnalyticsInstance {
    private final String tag;
    private final HiAnalyticsConfig config;
    private final List<String> events = new ArrayList<>();
    private String appId;

    HiAnalyticsInstance(String tag, HiAnalyticsConfig config) {
        this.tag = tag;
        this.config = config;
    }

    private final java.util.Map<String, String> identity = new java.util.HashMap<>();
    private int reportCount;

    public void setAppid(String appId) {
        this.appId = appId;
    }

    public void setUpid(int type, String upid) {
        identity.put("upid" + type, upid);
    }

    public void setAppBrandId(String id) {
        identity.put("appBrandId", id);
    }

    public void setHansetBrandId(String id) {
        identity.put("handsetBrandId", id);
    }

    public void setHandsetManufacturer(String manufacturer) {
        identity.put("handsetManufacturer", manufacturer);
    }

    public void onEvent(String eventId, LinkedHashMap<String, String> data) {
        onEvent(0, eventId, data);
    }

    /** Marks the events recorded so far as reported (nothing leaves the process). */
    public synchronized void onReport(int type) {
        reportCount = events.size();
    }

    /** How many events the last onReport covered. */
    public synchronized int getReportedCount() {
        return reportCount;
    }

    public synchronized void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        events.add(type + ":" + eventId + ":" + data);
    }

    public synchronized void onStreamEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        events.add(type + ":" + eventId + ":" + data);
    }

    /** The events recorded so far, as "type:eventId:data". */
    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    public static class Builder {
        private HiAnalyticsConfig config;

        public Builder(Context context) {
        }

        public Builder setOperConf(HiAnalyticsConfig config) {
            this.config = config;
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig config) {
            if (this.config == null) {
                this.config = config;
            }
            return this;
        }

        /** A reporter registered under the tag; the one already there when the tag is taken. */
        public HiAnalyticsInstance create(String tag) {
            return HiAnalyticsManager.register(tag, new HiAnalyticsInstance(tag, config));
        }
    }
}
