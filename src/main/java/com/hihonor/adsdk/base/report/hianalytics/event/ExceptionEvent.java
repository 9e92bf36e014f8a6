/*
 * Reports a caught exception as an event. The constructor stores the exception class name, the
 * exception message and a free-form message as three params, next to the caller's event name and
 * common params. The overrides fix event id, type 1 and level 1.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 【功能】：
 * 异常上报<br>
 */
public class ExceptionEvent extends BaseEvent2 {
    /**
     * 异常上报
     *
     * @param eventName            事件名称
     * @param eventSource          公共参数
     * @param exceptionClassName   异常类名
     * @param exceptionMessage     异常信息
     * @param msg                  消息内容
     */
    public ExceptionEvent(String eventName,
                          @NonNull ReportParams eventSource,
                          String exceptionClassName,
                          String exceptionMessage,
                          String msg) {
        super(eventName, eventSource);
        // All three values are stored exactly as passed; no conversion or trimming is done here.
        params.put("exception_class_name", exceptionClassName);
        params.put("exception_message", exceptionMessage);
        params.put("msg", msg);
    }

    @Override
    public String getEventId() {
        return "8817000064";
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
