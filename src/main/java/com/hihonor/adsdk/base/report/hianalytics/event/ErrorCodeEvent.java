/*
 * Reports an error code together with web view load details, with ID 8817000032, report type 1 and
 * mode 1. It also returns false from needsAdInfo, unlike the web-load events that keep the
 * inherited answer.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 错误码上报事件
 *
 */
public class ErrorCodeEvent extends WebLoadEvent {

    /**
     * 构造函数
     *
     * @param errorCode         错误码
     * @param webViewReportInfo webview上报详情
     * @param reqId             广告的请求ID
     * @param reportParams      公共参数
     */
    public ErrorCodeEvent(int errorCode, ReportInfo webViewReportInfo, String reqId,
                          @NonNull ReportParams reportParams) {
        super(reqId, reportParams);
        // The error code is written first as a decimal string, so -1 becomes "-1", and the load
        // details are added after it.
        eventParams.put("error_code", String.valueOf(errorCode));
        fillLoadDetails(webViewReportInfo);
    }


    @Override
    public String getEventId() {
        return "8817000032";
    }

    @Override
    public int getReportType() {
        return 1;
    }

    @Override
    public int getReportMode() {
        return 1;
    }

    @Override
    public boolean needsAdInfo() {
        return false;
    }
}
