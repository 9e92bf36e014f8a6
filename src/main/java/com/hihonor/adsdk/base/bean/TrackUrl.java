package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Tracking addresses of one ad: impressions, clicks and the common ones sent with every event.
 */
@Keep
public class TrackUrl {
    @SerializedName("impressions")
    private List<String> impressions;

    @SerializedName("clicks")
    private List<String> clicks;

    @SerializedName("commons")
    private List<String> commons;

    public List<String> getImpressions() {
        return impressions;
    }

    public List<String> getClicks() {
        return clicks;
    }

    public List<String> getCommons() {
        return commons;
    }
}
