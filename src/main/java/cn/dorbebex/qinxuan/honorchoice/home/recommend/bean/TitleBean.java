package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

/**
 * The header of a home module: its title and the link of its "more" entry.
 */
public class TitleBean {
    private String title;
    private String moreLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }
}
