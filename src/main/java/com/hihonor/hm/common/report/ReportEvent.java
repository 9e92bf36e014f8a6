/*
 * Report event with final id, category and custom-data fields; the data map reference is kept as
 * passed in.
 */
package com.hihonor.hm.common.report;

import java.util.Map;

public class ReportEvent implements IReportEvent {
    public final String category;
    public final String eventId;
    public final Map<String, ?> customData;

    public ReportEvent(String eventId, Map<String, ?> customData) {
        // The two-argument form uses the event id as the category too.
        this(eventId, eventId, customData);
    }

    public ReportEvent(String eventId, String category, Map<String, ?> customData) {
        this.eventId = eventId;
        this.category = category;
        this.customData = customData;
    }

    @Override
    public Map<String, ?> getCustomData() {
        return customData;
    }

    @Override
    public String getEventId() {
        return eventId;
    }
}
