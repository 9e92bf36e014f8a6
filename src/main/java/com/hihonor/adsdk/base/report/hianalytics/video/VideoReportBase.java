package com.hihonor.adsdk.base.report.hianalytics.video;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.report.hianalytics.constants.ReportParamKeys;
import com.hihonor.adsdk.base.report.hianalytics.event.BaseEvent2;
import com.hihonor.adsdk.base.report.hianalytics.event.params.ReportParams;
import com.hihonor.adsdk.common.video.config.VideoSdkConfig;

/**
 * Base of the video reports, adds the player type.
 */
public abstract class VideoReportBase extends BaseEvent2 {
    /**
     * Constructor
     *
     * @param reportVersion reportVersion
     * @param videoSdkAgent videoSdkAgent
     */
    public VideoReportBase(String reportVersion, @NonNull ReportParams videoSdkAgent) {
        super(reportVersion, videoSdkAgent);
        // The player type is read and turned into a string once, at construction. A later config
        // change does not alter a report that is already built.
        putParam(ReportParamKeys.adPlayerType, String.valueOf(VideoSdkConfig.getPlayerType()));
    }
}
