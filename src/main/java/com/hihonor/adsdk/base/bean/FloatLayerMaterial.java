package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;

/**
 * The video shown in the floating layer after a splash ad.
 */
@Keep
public class FloatLayerMaterial {
    @SerializedName("url")
    private String url;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
