/*
 * Reports one free-form message under the msg key, together with the caller's event name and
 * common params. The overrides fix event id, type 0 and level 1.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 【功能】：
 * 信息上报<br>
 */
public class MessageEvent extends BaseEvent2 {
    /**
     * 信息上报
     *
     * @param eventName   事件名称
     * @param eventSource 公共参数
     * @param msg         消息内容
     */
    public MessageEvent(String eventName, @NonNull ReportParams eventSource, String msg) {
        super(eventName, eventSource);
        // msg is the only key this class adds; everything else comes from the parent constructor.
        params.put("msg", msg);
    }

    @Override
    public String getEventId() {
        return "8817000024";
    }

    @Override
    public int getEventType() {
        return 0;
    }

    @Override
    public int getEventLevel() {
        return 1;
    }
}
