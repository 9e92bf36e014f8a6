/*
 * Defines the event used for error reports. The constructor passes the event name and report
 * parameters straight to BaseEvent2, and the overrides supply fixed log type, event id, priority
 * and report mode values.
 */
package com.hihonor.adsdk.base.report.hianalytics.event.error;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent2;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 异常事件
 * <p>Exception Event</p>
 *
 */
public class ErrorEvent extends BaseEvent2 {

    /**
     * 上报事件
     * <p>Initialize an event</p>
     *
     * @param eventName 事件名称
     *                  <p>Event name.</p>
     * @param params    上报参数
     *                  <p>Report parameters.</p>
     */
    public ErrorEvent(String eventName, @NonNull ReportParams params) {
        super(eventName, params);
    }

    /**
     * Among the event classes in this document, only this one overrides getLogType, so its reports
     * carry a fixed log type alongside the event id.
     */
    @Override
    public String getLogType() {
        return "900000704";
    }

    @Override
    public String getEventId() {
        return "8817000070";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getReportMode() {
        return 1;
    }
}
