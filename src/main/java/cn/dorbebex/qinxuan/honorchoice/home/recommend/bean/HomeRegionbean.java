/*
 * Plain data holder for one home-page region, filled through its setters and read through its
 * getters. No value is checked or defaulted, so the strings and both lists stay null until set.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend.bean;

import java.util.List;

import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsBean;

/**
 * A product region of the home page: its title, products and ad, and its place among the regions
 * (from 1).
 */
public class HomeRegionbean {
    private String type;
    private String name;
    private String description;
    private String virtualCategoryId;
    private int index;
    /**
     * Products of the region; may be null, so readers must check before iterating.
     */
    private List<GoodsBean> products;
    /**
     * Ads of the region; like the products, null until setAdsList is called.
     */
    private List<HomeRegionAdsBean> adsList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVirtualCategoryId() {
        return virtualCategoryId;
    }

    public void setVirtualCategoryId(String virtualCategoryId) {
        this.virtualCategoryId = virtualCategoryId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<GoodsBean> getProducts() {
        return products;
    }

    public void setProducts(List<GoodsBean> products) {
        this.products = products;
    }

    public List<HomeRegionAdsBean> getAdsList() {
        return adsList;
    }

    public void setAdsList(List<HomeRegionAdsBean> adsList) {
        this.adsList = adsList;
    }
}
