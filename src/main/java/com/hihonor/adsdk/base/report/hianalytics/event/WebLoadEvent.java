/*
 * Abstract base for web load events. The constructor only passes the event name and common params
 * up; fillLoadDetails later copies fields from a ReportInfo into the params map. A subclass
 * instance is created first and filled in by a separate call.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 【功能】：
 * Web加载信息上报<br>
 */
public abstract class WebLoadEvent extends BaseEvent2 {
    /**
     * Web加载信息上报
     *
     * @param eventName          事件名称
     * @param eventSource        公共参数
     */
    public WebLoadEvent(String eventName, @NonNull ReportParams eventSource) {
        super(eventName, eventSource);
    }

    public void fillLoadDetails(ReportInfo report) {
        // A null report leaves params untouched. A second call with another report overwrites the
        // same keys.
        if (report == null) {
            return;
        }
        params.put("item_pos", report.getItemPos());
        params.put("type", report.getType());
        params.put("cost_time", report.getAdType());
        params.put("load_url", report.getRequestId());
        params.put("landing_page_type", report.getAdSlotId());
        params.put("new_landing_page_type", report.getNewLandingPageType());
        // These three values are written only when non-null, because String.valueOf would
        // otherwise store the text "null"; when a value is null its key is left out entirely.
        if (report.getMainPage() != null) {
            params.put("main_page", String.valueOf(report.getMainPage()));
        }
        if (report.getExposureState() != null) {
            params.put("click_times", String.valueOf(report.getExposureState()));
        }

        if (report.getJumpTimes() != null) {
            params.put("jump_times", String.valueOf(report.getJumpTimes()));
        }

        // These two keys are written on every call, with no null check before String.valueOf.
        params.put("wechat_version", String.valueOf(report.getClickCount()));
        params.put("wechat_sdk_version", String.valueOf(report.getWechatSdkVersion()));
    }
}
