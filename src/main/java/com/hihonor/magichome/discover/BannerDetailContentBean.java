/*
 * Holds the content of one banner detail as five strings, reached through
 * DiscoverBannerDetail.getContent. Every field is null until its setter runs, and @Keep stops code
 * shrinking from removing the class.
 */
package com.hihonor.magichome.discover;

import androidx.annotation.Keep;

@Keep
public class BannerDetailContentBean {
    /**
     * No field is checked or parsed here, so an empty or malformed value reaches callers
     * unchanged.
     */
    private String contentUrl;
    private String headPicUrlShow;
    private String scene;
    private String title;
    private String type;

    public String getContentUrl() {
        return contentUrl;
    }

    public String getHeadPicUrlShow() {
        return headPicUrlShow;
    }

    public String getScene() {
        return scene;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setHeadPicUrlShow(String headPicUrlShow) {
        this.headPicUrlShow = headPicUrlShow;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
