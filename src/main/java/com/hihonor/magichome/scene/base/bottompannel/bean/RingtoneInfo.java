/*
 * A tone as a panel lists it: ToneService.loadSystemTones fills one per cursor row with the row's
 * title and the row's uri turned into text.
 */
package com.hihonor.magichome.scene.base.bottompannel.bean;

import androidx.annotation.Keep;

/**
 * A ringtone: its title and the content uri it plays from.
 */
@Keep
public class RingtoneInfo {
    private String title;

    private String uri;

    public RingtoneInfo() {
    }

    public RingtoneInfo(String title, String uri) {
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
}
