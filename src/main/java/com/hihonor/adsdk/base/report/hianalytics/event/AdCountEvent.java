/*
 * Builds an ad-count analytics event by adding the sent count, received count, sort value and
 * result to the params prepared by the base constructor.
 */
package com.hihonor.adsdk.base.report.hianalytics.event;

import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;

/**
 * 广告数量上报事件
 */
public class AdCountEvent extends BaseEvent2 {
    public AdCountEvent(int sendAdCount, int rcvAdCount, String sort, String result, String unionCode, ReportParams reportParams) {
        super(unionCode, reportParams);
        // The sent count goes under ad_count and the received count under data_count, so 5
        // requested and 3 returned give "5" and "3".
        params.put("ad_count", String.valueOf(sendAdCount));
        params.put("data_count", String.valueOf(rcvAdCount));
        params.put("sort", sort);
        params.put("result", result);
    }

    @Override
    public String getEventId() {
        return "8817000054";
    }

    @Override
    public int getCacheType() {
        return 0;
    }

    @Override
    public int getReportType() {
        return 1;
    }
}
