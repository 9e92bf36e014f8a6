/*
 * Reports an event with no parameters of its own beyond what BaseEvent2 and its ReportParams
 * supply, with fixed event code, report mode 1 and priority 0.
 */
package com.hihonor.adsdk.base.report.hianalytics.d.ad;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent2;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 简单事件上报
 */
public class SimpleEvent extends BaseEvent2 {

    /**
     * 初始化传参
     *
     * @param eventCode
     * @param reportParams
     */
    public SimpleEvent(String eventCode, @NonNull ReportParams reportParams) {
        super(eventCode, reportParams);
    }

    @Override
    public String getEventCode() {
        return "8817000056";
    }

    @Override
    public int getReportMode() {
        return 1;
    }

    @Override
    public int getPriority() {
        // Priority is 0 here, whereas StageEvent and MapParamEvent in this package return 1.
        return 0;
    }
}
