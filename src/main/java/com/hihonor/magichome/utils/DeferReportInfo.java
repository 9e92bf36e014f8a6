/*
 * Mutable holder for a deferred report: an event id, an insertion-ordered map of string fields and
 * an ops flag; @Keep stops code shrinking from removing or renaming it.
 */
package com.hihonor.magichome.utils;

import androidx.annotation.Keep;

import java.util.LinkedHashMap;

@Keep
public class DeferReportInfo {
    private String eventId;
    private LinkedHashMap<String, String> eventMap;
    private boolean isOps;

    public String getEventId() {
        return eventId;
    }

    public LinkedHashMap<String, String> getEventMap() {
        return eventMap;
    }

    public boolean isOps() {
        return isOps;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventMap(LinkedHashMap<String, String> eventMap) {
        this.eventMap = eventMap;
    }

    public void setOps(boolean ops) {
        isOps = ops;
    }
}
