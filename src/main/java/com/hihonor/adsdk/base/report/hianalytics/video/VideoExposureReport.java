/*
 * Builds the video exposure report, type "0" under the shared event id reportEvent0047, from a
 * shown ad and its VideoReportBean. VideoReportBase runs first and adds the player type; this
 * constructor then adds the item position, bean JSON, type, player source and play action.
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
 * VideoExposureReport
 */
public class VideoExposureReport extends VideoReportBase {
    /**
     * Constructor
     *
     * @param baseAd        baseAd
     * @param videoReport   videoReport
     * @param reportVersion reportVersion
     * @param videoSdkAgent videoSdkAgent
     */
    public VideoExposureReport(@NonNull BaseAd baseAd, VideoReportBean videoReport,
                               String reportVersion, @NonNull ReportParams videoSdkAgent) {
        super(reportVersion, videoSdkAgent);
        // String.valueOf turns the ad's sequence into text, so a sequence of 2 is sent as "2".
        params.put(ReportParamKeys.itemPos, String.valueOf(baseAd.getSequence()));
        params.put(ReportParamKeys.message, BeanJsonUtils.toJson(videoReport));
        params.put(ReportParamKeys.type, String.valueOf(0));
        params.put(ReportParamKeys.playerSource, String.valueOf(videoReport.getPlayerSource()));
        params.put(ReportParamKeys.playAction, String.valueOf(videoReport.getPlayAction()));
    }

    @Override
    public String getReportId() {
        // Returns the same id as the load, play-action and end reports, so only the type value set
        // in the constructor separates an exposure from them.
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
