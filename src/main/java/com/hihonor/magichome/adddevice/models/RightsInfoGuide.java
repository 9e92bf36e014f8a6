/*
 * Text and image URL shown on the authorization guide page, held as two strings with plain
 * accessors; either one stays null until it is set.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 授权指导页的介绍
 */
@Keep
public class RightsInfoGuide implements Serializable {

    private String confirmDesc;
    private String confirmImgUrl;

    public String getConfirmDesc() {
        return confirmDesc;
    }

    public String getConfirmImgUrl() {
        return confirmImgUrl;
    }

    public void setConfirmDesc(String confirmDesc) {
        this.confirmDesc = confirmDesc;
    }

    public void setConfirmImgUrl(String confirmImgUrl) {
        this.confirmImgUrl = confirmImgUrl;
    }
}
