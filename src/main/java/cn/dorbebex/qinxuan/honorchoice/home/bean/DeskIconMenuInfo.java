/*
 * Data holder for one desktop icon menu entry: display name, icon image URL, numeric id, jump URL
 * and sort number.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

public class DeskIconMenuInfo {
    private String iconMenuName;
    private String iconMenuUrl;
    private int id;
    private String jumpUrl;
    /**
     * Package-private, unlike the other fields, and 0 until set; nothing here orders entries by
     * it.
     */
    int sortNo;


    public String getIconMenuName() {
        return iconMenuName;
    }

    public String getIconMenuUrl() {
        return iconMenuUrl;
    }

    public int getId() {
        return id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setIconMenuName(String iconMenuName) {
        this.iconMenuName = iconMenuName;
    }

    public void setIconMenuUrl(String iconMenuUrl) {
        this.iconMenuUrl = iconMenuUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }
}
