/*
 * Reports an error code: the constructor stores the integer as a decimal string under error_code,
 * and the overrides fix the event id, type 1 and level 0.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 【功能】：
 * 错误上报<br>
 */
public class ErrorEvent extends BaseEvent2 {
    /**
     * 错误上报
     *
     * @param code        错误码
     * @param eventName   事件名称
     * @param eventSource 公共参数
     */
    public ErrorEvent(int code, String eventName, @NonNull ReportParams eventSource) {
        super(eventName, eventSource);
        // Concatenating with an empty string gives the decimal text, so -3 becomes "-3".
        params.put("error_code", code + "");
    }

    @Override
    public String getEventId() {
        return "8817000028";
    }

    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getEventLevel() {
        return 0;
    }
}
