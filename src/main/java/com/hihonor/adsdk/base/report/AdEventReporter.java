/*
 * Reports one ad event through two channels: a track report sent by position and slot, and an
 * analytics event built from basic report params. Both receive the same position, ad count,
 * package name and traffic type.
 */
package com.hihonor.adsdk.base.report;

import com.hihonor.adsdk.base.report.hianalytics.event.HiAnalyticsEvent;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.base.track.event.AdEventReport;

/**
 * Ad event report interface.
 */
public class AdEventReporter {

    public static void reportEvent(String eventPosition, String requestId, String slotId,
        int adSum, String packageName, int adType, String trafficType) {
        AdEventReport adEventReport = new AdEventReport(eventPosition, slotId, requestId, adSum, packageName, adType, trafficType);
        adEventReport.track(eventPosition, slotId);

        // The argument order differs from the AdEventReport constructor above: here the request id
        // comes before the slot id.
        ReportParams reportParams = DefaultReportBuilder.buildBasicReport(requestId, slotId, -1, adType);
        HiAnalyticsEvent hiAnalyticsEvent = new HiAnalyticsEvent(eventPosition, reportParams, adSum, packageName, trafficType);
        hiAnalyticsEvent.report();
    }
}
