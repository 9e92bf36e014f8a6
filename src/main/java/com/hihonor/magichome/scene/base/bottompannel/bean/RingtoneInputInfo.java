package com.hihonor.magichome.scene.base.bottompannel.bean;

import androidx.annotation.Keep;

/**
 * A ringtone: its title and the content uri it plays from.
 */
@Keep
public class RingtoneInputInfo {
    private String title;

    private String uri;

    public RingtoneInputInfo() {
    }

    public RingtoneInputInfo(String title, String uri) {
        this.title = title;
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * The uri the ringtone plays from (same as {@link #getUri()}).
     */
    public String getUrl() {
        return uri;
    }
}
