/*
 * Reports an event whose parameters arrive as a ready-made key-value map, copied into the
 * inherited params once the base constructor has run. The eventCode argument only goes to
 * BaseEvent2, while getEventCode returns a fixed code.
 */
package com.hihonor.adsdk.base.report.hianalytics.d.ad;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent2;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

import java.util.Map;

/**
 * 使用已拼好的key，value上报的事件
 */
public class MapParamEvent extends BaseEvent2 {

    /**
     * 初始化传参
     *
     * @param params
     * @param eventCode
     * @param reportParams
     */
    public MapParamEvent(Map<String, String> params, String eventCode,
            @NonNull ReportParams reportParams) {
        super(eventCode, reportParams);
        // A null map adds nothing, so the event carries only what BaseEvent2 set up, and putAll
        // replaces any entry whose key is already present.
        if (params != null) {
            this.params.putAll(params);
        }
    }

    @Override
    public String getEventCode() {
        return "8817000069";
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public boolean isRealTime() {
        return false;
    }

    @Override
    public int getReportMode() {
        return 1;
    }
}
