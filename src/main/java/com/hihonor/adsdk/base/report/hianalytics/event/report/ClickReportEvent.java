/*
 * Defines the click event. Both constructors pass the name and parameters to BaseEvent2 and add a
 * type field, and the second constructor first merges caller-supplied fields and then adds the
 * button type.
 */
package com.hihonor.adsdk.base.report.hianalytics.event.report;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent2;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

import java.util.LinkedHashMap;

/**
 * 点击上报事件
 * <p>Click report event.</p>
 *
 */
public class ClickReportEvent extends BaseEvent2 {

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
    public ClickReportEvent(String type, String eventName, @NonNull ReportParams params) {
        super(eventName, params);
        fields.put("type", type);
    }

    public ClickReportEvent(LinkedHashMap<String, String> map, int buttonType, String type, String eventName, @NonNull ReportParams params) {
        super(eventName, params);
        // The caller's entries go in first, so the click_type and type values written afterwards
        // replace any keys of the same name; for example, a map holding type "a" with a type
        // argument of "b" ends up with type "b".
        fields.putAll(map);
        // The button number is stored as text, so 3 becomes "3".
        fields.put("click_type", String.valueOf(buttonType));
        fields.put("type", type);
    }

    @Override
    public String getEventId() {
        // Uses the same priority and report mode as the other events here, but its own event id.
        return "8817000029";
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
