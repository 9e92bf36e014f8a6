/*
 * Reports an error code and message without any caller-supplied event name or common params. It
 * passes an empty name and the default report params to the parent and stores both strings
 * unchanged.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;

/**
 * 【功能】：
 * 错误信息上报<br>
 */
public class ErrorMessageEvent extends BaseEvent2 {
    /**
     * 错误信息上报
     *
     * @param errorCode  错误码
     * @param errorMsg   错误信息
     */
    public ErrorMessageEvent(String errorCode, String errorMsg) {
        super("", DefaultReportBuilder.buildDefault());
        params.put("error_code", errorCode);
        params.put("msg", errorMsg);
    }

    @Override
    public String getEventId() {
        return "8817000063";
    }

    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getEventLevel() {
        return 1;
    }
}
