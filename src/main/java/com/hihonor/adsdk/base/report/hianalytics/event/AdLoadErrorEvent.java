/*
 * Builds a data-request error analytics event holding the type, error code and message, with cache
 * type 1 and report type 0.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 请求数据错误
 ***/
public class AdLoadErrorEvent extends BaseEvent2 {
    public AdLoadErrorEvent(String unionCode, @NonNull ReportParams reportParams, String type, int errorCode, String errorMsg) {
        super(unionCode, reportParams);
        params.put("type", type);
        // Concatenating with an empty string turns -1 into "-1"; the message key here is
        // error_msg, whereas AdErrorEvent uses msg.
        params.put("error_code", errorCode + "");
        params.put("error_msg", errorMsg);
    }

    @Override
    public String getEventId() {
        return "8817000014";
    }

    @Override
    public int getCacheType() {
        return 1;
    }

    @Override
    public int getReportType() {
        return 0;
    }
}
