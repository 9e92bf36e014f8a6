package com.hihonor.magichome.discover.mall;

import androidx.annotation.Keep;

/**
 * One picture of a banner carousel.
 */
@Keep
public class AdBean {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
