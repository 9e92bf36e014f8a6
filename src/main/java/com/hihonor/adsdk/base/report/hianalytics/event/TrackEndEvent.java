package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 【功能】：
 * 跟踪事件结束信息上报<br>
 */
public class TrackEndEvent extends TrackingEvent {
    /**
     * 跟踪事件结束信息上报。
     *
     * @param eventName    事件名称
     * @param eventSource  公共参数
     * @param pkg          被跟踪事件包名
     * @param module       被跟踪事件模块
     * @param name         跟踪行为名称
     * @param state        跟踪行为状态
     */
    public TrackEndEvent(String eventName, ReportParams eventSource, String pkg, int module, String name, int state) {
        super(eventName, eventSource, pkg, module, name, state);
        // The end event always reports error_code 0. A track_event of 1 marks the end, against 0
        // in TrackStartEvent.
        params.put("error_code", String.valueOf(0));
        params.put("track_event", String.valueOf(1));
    }
}
