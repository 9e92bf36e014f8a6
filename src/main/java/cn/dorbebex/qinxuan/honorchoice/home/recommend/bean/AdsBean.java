/*
 * Holds one advertisement's picture path, video path, background color and h5Link as plain strings
 * with getters and setters and no checks; each field stays null until its setter runs.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

public class AdsBean {
    private String adsPicPath;
    private String adsVideoPath;
    private String backgroundColor;
    /**
     * getH5Link returns this exactly as stored; nothing here checks its format.
     */
    private String h5Link;

    public String getAdsPicPath() {
        return adsPicPath;
    }

    public String getAdsVideoPath() {
        return adsVideoPath;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getH5Link() {
        return h5Link;
    }

    public void setAdsPicPath(String adsPicPath) {
        this.adsPicPath = adsPicPath;
    }

    public void setAdsVideoPath(String adsVideoPath) {
        this.adsVideoPath = adsVideoPath;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }
}
