package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

/**
 * One icon of the home page's squared entries, as the server sends it. Link type 1 opens the
 * link url, 3 the category.
 */
public class SquareIcon {
    private String iconName;
    private int linkType;
    private String linkUrl;
    private String categoryId;
    private String iconPhotoPath;
    private String iconPhotoName;

    public String getIconName() {
        return iconName;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getIconPhotoPath() {
        return iconPhotoPath;
    }

    public String getIconPhotoName() {
        return iconPhotoName;
    }
}
