/*
 * Serializable holder for four domain strings from the static domain info, set one by one and
 * printed together by toString for logging.
 */
package com.dorbebex.kidswatch.app.business.album.bean;

import java.io.Serializable;

/**
 * 静态域名信息
 *
 */
public class WatchAlbumPubBean implements Serializable {
    /**
     * All four fields start out null and nothing here checks them, so any caller that builds a URL
     * from a getter has to handle null.
     */
    private String kidsCloud;
    private String kidsCloudApp;
    private String kidsPrivate;
    private String kidsPub;

    public String getKidsCloud() {
        return kidsCloud;
    }

    public String getKidsCloudApp() {
        return kidsCloudApp;
    }

    public String getKidsPrivate() {
        return kidsPrivate;
    }

    public String getKidsPub() {
        return kidsPub;
    }

    public void setKidsCloud(String kidsCloud) {
        this.kidsCloud = kidsCloud;
    }

    public void setKidsCloudApp(String kidsCloudApp) {
        this.kidsCloudApp = kidsCloudApp;
    }

    public void setKidsPrivate(String kidsPrivate) {
        this.kidsPrivate = kidsPrivate;
    }

    public void setKidsPub(String kidsPub) {
        this.kidsPub = kidsPub;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as kidsCloud='null' and
        // not as an empty pair of quotes.
        return "WatchAlbumPubBean{" +
                "kidsCloud='" + kidsCloud + '\'' +
                ", kidsCloudApp='" + kidsCloudApp + '\'' +
                ", kidsPrivate='" + kidsPrivate + '\'' +
                ", kidsPub='" + kidsPub + '\'' +
                '}';
    }
}
