/*
 * Reports an error with a numeric type, a numeric code and a message. The numbers are stored as
 * decimal strings under type and error_code and the text under error_msg. The overrides fix event
 * id, type 1 and level 0, and make isReportable return false.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 【功能】：
 * 带类型的错误上报<br>
 */
public class TypedErrorEvent extends BaseEvent2 {
    /**
     * 带类型的错误上报
     *
     * @param eventName   事件名称
     * @param eventSource 公共参数
     * @param type        类型
     * @param errorCode   错误码
     * @param errorMsg    错误信息
     */
    public TypedErrorEvent(String eventName, @NonNull ReportParams eventSource,
                           int type, int errorCode, String errorMsg) {
        super(eventName, eventSource);
        params.put("type", String.valueOf(type));
        params.put("error_code", String.valueOf(errorCode));
        // The text goes under error_msg here, whereas ErrorMessageEvent stores its text under msg.
        params.put("error_msg", errorMsg);
    }

    @Override
    public String getEventId() {
        return "8817000059";
    }

    @Override
    public int getEventType() {
        return 1;
    }

    @Override
    public int getEventLevel() {
        return 0;
    }

    @Override
    public boolean isReportable() {
        return false;
    }

}
