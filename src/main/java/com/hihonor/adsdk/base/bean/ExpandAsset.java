package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;

/**
 * Extra material of an ad shown on unfolded screens.
 */
@Keep
public class ExpandAsset {
    @SerializedName("expandImage")
    private Img expandImage;

    @SerializedName("expandVideo")
    private Video expandVideo;

    public Img getExpandImage() {
        return expandImage;
    }

    public Video getExpandVideo() {
        return expandVideo;
    }
}
