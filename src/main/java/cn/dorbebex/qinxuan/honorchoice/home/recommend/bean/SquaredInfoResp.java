package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

/**
 * The squared entry icons of the home page.
 */
public class SquaredInfoResp {
    /** The entry opens its url. */
    public final String LINK_TYPE_URL = "1";
    /** The entry opens the category page; its url holds the category id. */
    public final String LINK_TYPE_CATEGORY = "2";

    public SquaredInfo[] items;

    public static class SquaredInfo {
        public String title;
        public String image;
        public String linkType;
        public String url;
    }
}
