/*
 * Groups a list of GoodsBean items with a category name and a PagersBean. MCPGoodsInfo.adapterOne
 * always sets a non-null list and pager, but it can leave the category name null.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import java.util.List;

public class GoodsListBean {
    private String CategoryName;
    private List<GoodsBean> list;
    private PagersBean pagers;

    public String getCategoryName() {
        return this.CategoryName;
    }

    public List<GoodsBean> getList() {
        return this.list;
    }

    public PagersBean getPagers() {
        return this.pagers;
    }

    public void setCategoryName(String categoryName) {
        this.CategoryName = categoryName;
    }

    public void setList(List<GoodsBean> list) {
        this.list = list;
    }

    public void setPagers(PagersBean pagers) {
        this.pagers = pagers;
    }
}
