/*
 * Builds the video play-action report, type "3" under event id reportEvent0047, from a shown ad
 * and its VideoReportBean. Both constructors put the same five keys after VideoReportBase adds the
 * player type, and the second also records the playback position under play_progress. Mode 0 and
 * level 1 match the other video reports.
 */
package com.hihonor.adsdk.base.report.hianalytics.video;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.report.hianalytics.constants.ReportEventIds;
import com.hihonor.adsdk.base.report.hianalytics.constants.ReportParamKeys;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.base.util.BeanJsonUtils;

/**
 * VideoPlayActionReport
 */
public class VideoPlayActionReport extends VideoReportBase {
    /**
     * Constructor
     *
     * @param baseAd        baseAd
     * @param videoReport   videoReport
     * @param reportVersion reportVersion
     * @param videoSdkAgent videoSdkAgent
     */
    public VideoPlayActionReport(@NonNull BaseAd baseAd, VideoReportBean videoReport,
                                 String reportVersion, @NonNull ReportParams videoSdkAgent) {
        super(reportVersion, videoSdkAgent);
        // The item position is the ad's sequence as text, and msg holds the bean serialized by
        // BeanJsonUtils. videoReport must not be null, since its getters are called below.
        params.put(ReportParamKeys.itemPos, String.valueOf(baseAd.getSequence()));
        params.put(ReportParamKeys.message, BeanJsonUtils.toJson(videoReport));
        params.put(ReportParamKeys.type, String.valueOf(3));
        params.put(ReportParamKeys.playerSource, String.valueOf(videoReport.getPlayerSource()));
        params.put(ReportParamKeys.playAction, String.valueOf(videoReport.getPlayAction()));
    }

    /**
     * Constructor
     *
     * @param baseAd          baseAd
     * @param videoReport     videoReport
     * @param reportVersion   reportVersion
     * @param videoSdkAgent   videoSdkAgent
     * @param currentPosition currentPosition
     */
    public VideoPlayActionReport(@NonNull BaseAd baseAd, VideoReportBean videoReport,
                                 String reportVersion, @NonNull ReportParams videoSdkAgent, float currentPosition) {
        super(reportVersion, videoSdkAgent);
        params.put(ReportParamKeys.itemPos, String.valueOf(baseAd.getSequence()));
        params.put(ReportParamKeys.message, BeanJsonUtils.toJson(videoReport));
        params.put(ReportParamKeys.type, String.valueOf(3));
        params.put(ReportParamKeys.playerSource, String.valueOf(videoReport.getPlayerSource()));
        params.put(ReportParamKeys.playAction, String.valueOf(videoReport.getPlayAction()));
        // String.valueOf on a float gives text such as "3.0" for 3 and "12.5" for 12.5. The
        // position is sent as passed, with no unit conversion here.
        params.put(ReportParamKeys.playProgress, String.valueOf(currentPosition));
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
