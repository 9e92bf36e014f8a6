/*
 * Builds the video report with type "4" under event id reportEvent0047, either from a shown ad and
 * its VideoReportBean or from an AdLoadError. Each constructor first runs VideoReportBase, which
 * passes the version and ReportParams to BaseEvent2 and adds the player type. It then puts its own
 * values into the inherited params. Mode and level are fixed, whichever constructor was used.
 */
package com.hihonor.adsdk.base.report.hianalytics.video;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.report.hianalytics.constants.ReportEventIds;
import com.hihonor.adsdk.base.report.hianalytics.constants.ReportParamKeys;
import com.hihonor.adsdk.base.report.hianalytics.event.AdLoadError;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.util.BeanJsonUtils;

/**
 * VideoEndReport
 */
public class VideoEndReport extends VideoReportBase {
    /**
     * Constructor
     *
     * @param baseAd        baseAd
     * @param videoReport   videoReport
     * @param reportVersion reportVersion
     * @param videoSdkAgent videoSdkAgent
     */
    public VideoEndReport(@NonNull BaseAd baseAd, VideoReportBean videoReport, String reportVersion,
                          @NonNull ReportParams videoSdkAgent) {
        super(reportVersion, videoSdkAgent);
        params.put(ReportParamKeys.itemPos, String.valueOf(baseAd.getSequence()));
        // videoReport has no NonNull mark, but its getters are called just below, so a null bean
        // throws before the constructor returns.
        params.put(ReportParamKeys.message, BeanJsonUtils.toJson(videoReport));
        params.put(ReportParamKeys.type, String.valueOf(4));
        params.put(ReportParamKeys.playerSource, String.valueOf(videoReport.getPlayerSource()));
        params.put(ReportParamKeys.playAction, String.valueOf(videoReport.getPlayAction()));
    }

    /**
     * Constructor
     *
     * @param adLoadError   adLoadError
     * @param reportVersion reportVersion
     * @param videoSdkAgent videoSdkAgent
     */
    public VideoEndReport(@NonNull AdLoadError adLoadError, String reportVersion, @NonNull ReportParams videoSdkAgent) {
        super(reportVersion, videoSdkAgent);
        // The error path puts AdLoadError's values as they come, without String.valueOf, and adds
        // no playAction key.
        params.put(ReportParamKeys.itemPos, adLoadError.getItemPos());
        params.put(ReportParamKeys.message, adLoadError.getMessage());
        params.put(ReportParamKeys.type, String.valueOf(4));
        params.put(ReportParamKeys.playerSource, adLoadError.getPlayerSource());
    }

    @Override
    public String getReportId() {
        return ReportEventIds.reportEvent0047;
    }

    @Override
    public int getReportMode() {
        return 0;
    }

    @Override
    public int getReportLevel() {
        return 1;
    }
}
