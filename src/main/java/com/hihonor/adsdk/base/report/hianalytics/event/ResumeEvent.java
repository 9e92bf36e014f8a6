/*
 * Reports a resume with its type, scene and resume time, with ID 8817000051, report type 0 and
 * mode 1. setDpMethod can add dp_method afterwards and returns the same event, so it can be
 * chained after construction.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

public class ResumeEvent extends BaseEvent2 {

    public ResumeEvent(String reqId, @NonNull ReportParams reportParams, int type, int scenes, long resumeTime) {
        super(reqId, reportParams);
        eventParams.put("type", String.valueOf(type));
        eventParams.put("scenes", String.valueOf(scenes));
        if (scenes == 0) {
            eventParams.put("resume_time", String.valueOf(resumeTime));
        } else {
            eventParams.put("resume_time", String.valueOf(resumeTime));
        }
    }

    /**
     * Calling this again overwrites the earlier dp_method value. A dpMethod of 2 is stored as "2".
     */
    public ResumeEvent setDpMethod(int dpMethod) {
        eventParams.put("dp_method", String.valueOf(dpMethod));
        return this;
    }

    @Override
    public String getEventId() {
        return "8817000051";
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
