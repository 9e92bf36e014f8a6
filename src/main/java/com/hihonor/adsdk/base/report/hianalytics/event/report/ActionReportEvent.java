package com.hihonor.adsdk.base.report.hianalytics.event.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent2;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 动作上报事件
 * <p>Action report event.</p>
 *
 */
public class ActionReportEvent extends BaseEvent2 {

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
    public ActionReportEvent(String type, String eventName, @NonNull ReportParams params) {
        super(eventName, params);
        // The type goes in after the base constructor, so it overrides any "type" entry already in
        // fields.
        fields.put("type", type);
    }

    @Override
    public String getEventId() {
        // Fixed id shared by all action events; only the id differs from TypedReportEvent.
        return "8817000057";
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
