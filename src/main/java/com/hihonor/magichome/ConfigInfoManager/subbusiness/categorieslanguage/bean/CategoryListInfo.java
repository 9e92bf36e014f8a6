package com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Answer of the category query: the device categories, each with its id, name and products.
 * Kept so the field name stays the JSON key.
 */
@Keep
public class CategoryListInfo {
    private List<CategoryInfo> categoryList;

    public List<CategoryInfo> getCategoryList() {
        return categoryList;
    }
}
