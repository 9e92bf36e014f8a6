/*
 * Plain bean for one category: its id, name, product list and subcategory list, reachable through
 * matching getters and setters. It has no JSON annotations, so any mapping goes by these property
 * names.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import java.util.List;

/**
 * CategoryInfoTranslate.
 */
@Keep
public class CategoryInfoTranslate {
    private String catgId;
    private String catgName;
    private List<CategoryProdBaseInfoTranslate> prdList;
    private List<SubCategoryInfoTranslate> subcatgInfo;

    @Override
    public String toString() {
        // Prints the id, the name and the product list but leaves out the subcategories.
        return "CategoryInfo " + "{"
                + "catgId='" + catgId + '\'' + ',' + "catgName=" + catgName + '\''
                + ", prdList='" + prdList + '}';
    }

    public String getCatgId() {
        return catgId;
    }

    public String getCatgName() {
        return catgName;
    }

    public List<CategoryProdBaseInfoTranslate> getPrdList() {
        return prdList;
    }

    public List<SubCategoryInfoTranslate> getSubcatgInfo() {
        return subcatgInfo;
    }

    public void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public void setCatgName(String catgName) {
        this.catgName = catgName;
    }

    public void setPrdList(List<CategoryProdBaseInfoTranslate> prdList) {
        this.prdList = prdList;
    }

    public void setSubcatgInfo(List<SubCategoryInfoTranslate> subcatgInfo) {
        this.subcatgInfo = subcatgInfo;
    }
}
