/*
 * Carries one download link string; @SerializedName binds the field to the JSON key cn_apk_link
 * when Gson reads or writes this bean.
 */
package com.hihonor.magichome.discover;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CnApkDownloadlinkBean {
    @SerializedName("cn_apk_link")
    private String cn_apk_link;

    public String getCn_apk_link() {
        return cn_apk_link;
    }

    public void setCn_apk_link(String cn_apk_link) {
        this.cn_apk_link = cn_apk_link;
    }
}
