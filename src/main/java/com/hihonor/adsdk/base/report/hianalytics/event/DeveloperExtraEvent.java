/*
 * Builds a report event with ID 8817000068, report type 0 and mode 1. It carries a caller-chosen
 * type code and a JSON string supplied by the developer.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

public class DeveloperExtraEvent extends BaseEvent2 {

    public DeveloperExtraEvent(String reqId, int type, String developersExtraJson, @NonNull ReportParams reportParams) {
        super(reqId, reportParams);
        // The int type is stored as its decimal string, so type 2 is sent as "2".
        eventParams.put("type", String.valueOf(type));
        // The JSON text is stored unchanged, and nothing here parses or checks it.
        eventParams.put("developers_extra_json", developersExtraJson);
    }

    @Override
    public String getEventId() {
        return "8817000068";
    }

    @Override
    public int getReportType() {
        return 0;
    }

    @Override
    public int getReportMode() {
        return 1;
    }
}
