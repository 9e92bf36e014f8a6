package com.hihonor.adsdk.base.report.hianalytics.event.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent2;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 类型上报事件
 * <p>Typed report event.</p>
 *
 */
public class TypedReportEvent extends BaseEvent2 {

    /**
     * 上报事件
     * <p>Initialize an event</p>
     *
     * @param type      上报类型
     *                  <p>Report type.</p>
     * @param eventName 事件名称
     *                  <p>Event name.</p>
     * @param params    上报参数
     *                  <p>Report parameters.</p>
     */
    public TypedReportEvent(String type, String eventName, @NonNull ReportParams params) {
        // Builds the event from name and params first; the type field is added afterwards.
        super(eventName, params);
        fields.put("type", type);
    }

    @Override
    public String getEventId() {
        // Fixed id, distinct from the ids of ActionReportEvent, ClickReportEvent and ErrorEvent.
        return "8817000030";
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
