/*
 * Holds the category list taken from the cloud category response, with a plain getter and setter
 * on a BaseObservable base.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

import java.util.List;

/**
 * 设备分类列表（云端分类接口的 data）
 */
@Keep
public class CategoryListInfo extends BaseObservable {
    /**
     * 分类列表，对应 "categoryList"
     */
    private List<CategoryInfo> categoryList;

    /**
     * Returns the stored list itself, or null when none has been set.
     */
    public List<CategoryInfo> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryInfo> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * @fields: CategoryInfoConverter
     * @description: 定义Json-List转换类
     */
    public static class CategoryInfoConverter {
    }
}
