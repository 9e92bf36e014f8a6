/*
 * Holds a video address, its cover picture address and its width and height, each read by Gson
 * from the JSON key of the same name.
 */
package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;

/**
 * The video of an ad, with its cover picture and size.
 */
@Keep
public class Video {
    @SerializedName("videoUrl")
    private String videoUrl;

    @SerializedName("coverUrl")
    private String coverUrl;

    /**
     * Both size fields stay 0 when their keys are missing, so handle 0 before dividing width by
     * height.
     */
    @SerializedName("videoWidth")
    private int videoWidth;

    @SerializedName("videoHeight")
    private int videoHeight;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
