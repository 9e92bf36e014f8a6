/*
 * Holds one image address that Gson reads from the JSON key imgUrl; it is null when that key is
 * absent.
 */
package com.hihonor.adsdk.base.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;

/**
 * One picture of an ad.
 */
@Keep
public class Img {
    @SerializedName("imgUrl")
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
