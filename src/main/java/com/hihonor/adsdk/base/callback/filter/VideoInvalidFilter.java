/*
 * Rejects ads of sub types 11, 12, 13, 14 and 35 when their video is missing, has an empty URL, or
 * has a width or height of zero, returning 30071 and logging the video fields. Other sub types
 * pass unchecked.
 */
package com.hihonor.adsdk.base.callback.filter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.common.log.Logger2;

/**
 * AdVideoInvalidFilter
 *
 */
public class VideoInvalidFilter implements AdFilter {

    private boolean isVideoSubType(int subType) {
        return subType == 13
                || subType == 11
                || subType == 12
                || subType == 14
                || subType == 35;
    }

    @Override
    @Nullable
    public FilterResult filter(@NonNull BaseAdInfo adInfo) {
        if (isVideoSubType(adInfo.getSubType())) {
            Video video = adInfo.getVideo();
            // Any single failing condition rejects the ad: a 1280x0 video with a valid URL is
            // still invalid.
            if (video == null
                || TextUtils.isEmpty(video.getVideoUrl())
                || video.getVideoWidth() == 0
                || video.getVideoHeight() == 0) {
                Logger2.i(AdFilter.LOG_TAG, "AdVideoInvalidFilter video is  ".concat(describeVideo(video)));
                return new FilterResult(30071, "AD video is invalid");
            }
        }
        return null;
    }

    /**
     * Handles null so the log line can be built even when the video object is absent.
     */
    private String describeVideo(Video video) {
        if (video == null) {
            return "null";
        }
        return "videoUrl:" + video.getVideoUrl()
                + ",videoWidth:" + video.getVideoWidth()
                + ",videoHeight:" + video.getVideoHeight();
    }
}
