/*
 * Reports a single type code with ID 8817000060, report type 0 and mode 1, alongside the request
 * ID and common parameters.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

public class ModeEvent extends BaseEvent2 {
    public ModeEvent(String reqId, ReportParams reportParams, int type) {
        super(reqId, reportParams);
        // The code is stored as text, so type 1 becomes "1".
        eventParams.put("type", String.valueOf(type));
    }

    @Override
    public String getEventId() {
        return "8817000060";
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
