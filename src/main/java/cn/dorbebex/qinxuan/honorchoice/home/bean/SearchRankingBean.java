/*
 * Describes one entry of a search ranking list: a title, a picture URL and three link targets, one
 * general and two named for WAP and web. All five are strings passed through plain accessors with
 * no checks.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

public class SearchRankingBean {

    private String openURL;
    private String photoURL;
    private String title;
    private String wapOpenURL;
    private String webOpenURL;

    public String getOpenURL() {
        return openURL;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public String getTitle() {
        return title;
    }

    public String getWapOpenURL() {
        return wapOpenURL;
    }

    public String getWebOpenURL() {
        return webOpenURL;
    }

    public void setOpenURL(String openURL) {
        this.openURL = openURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWapOpenURL(String wapOpenURL) {
        this.wapOpenURL = wapOpenURL;
    }

    public void setWebOpenURL(String webOpenURL) {
        this.webOpenURL = webOpenURL;
    }
}
