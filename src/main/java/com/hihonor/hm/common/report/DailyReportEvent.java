/*
 * Report event tied to one day's date string, built for each daily statistics upload.
 */
package com.hihonor.hm.common.report;

import java.util.Map;

public class DailyReportEvent extends ReportEvent {
    public final String date;

    public DailyReportEvent(String date, String eventId, Map<String, ?> customData) {
        super(eventId, customData);
        this.date = date;
    }
}
