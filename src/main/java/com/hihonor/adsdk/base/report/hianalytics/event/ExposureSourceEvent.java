/*
 * Builds a web-load report event with ID 8817000046, report type 0 and mode 1. The request ID and
 * common parameters go to WebLoadEvent, and then the web view report details are filled in.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportInfo;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

public class ExposureSourceEvent extends WebLoadEvent {

    /**
     * 构造函数
     *
     * @param webViewReportInfo webview上报详情
     * @param reqId             广告的请求ID
     * @param reportParams      公共参数
     */
    public ExposureSourceEvent(ReportInfo webViewReportInfo, String reqId, @NonNull ReportParams reportParams) {
        super(reqId, reportParams);
        // The only content added here is what fillLoadDetails takes from webViewReportInfo.
        fillLoadDetails(webViewReportInfo);
    }

    @Override
    public String getEventId() {
        return "8817000046";
    }

    @Override
    public int getReportType() {
        return 0;
    }

    @Override
    public int getReportMode() {
        return 1;
    }
}
