/*
 * Reports a click on an ad's app info to two channels: an analytics report for the ad unit and the
 * ad's common tracking URLs.
 */
package com.hihonor.adsdk.base.report;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.report.hianalytics.event.AdUnitReport;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.base.track.event.TrackReport;
import com.hihonor.adsdk.common.log.Logger2;

/**
 * report util for common event.
 */
public final class ReportUtils {
    private static final String TAG = "ReportUtils";

    /**
     * report app info click
     *
     * @param eventPosition position
     * @param baseAd baseAd
     */
    public static void reportAppInfoClick(int eventPosition, BaseAd baseAd) {
        // A null ad is logged and nothing is reported to either channel.
        if (baseAd == null) {
            Logger2.error(TAG, "reportAppInfoClickEvent baseAd is null");
            return;
        }
        // All report params come from the ad itself, so callers pass only the event position.
        ReportParams reportParams = DefaultReportBuilder.fromBaseAd(baseAd);
        new AdUnitReport(eventPosition, baseAd.getAdUnitId(), reportParams).report();
        // Tracking runs after the analytics report and uses the common URLs from the ad's track
        // URL set.
        new TrackReport(eventPosition).track(baseAd, baseAd.getTrackUrl().getCommons());
    }
}
