/*
 * Wraps a list of CategoryInfoTranslate entries in one bean with a getter and setter, so a whole
 * category listing travels as a single object.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import java.util.List;

/**
 * CategoryListInfoTranslate.
 */
@Keep
public class CategoryListInfoTranslate {
    private List<CategoryInfoTranslate> categoryList;

    public List<CategoryInfoTranslate> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryInfoTranslate> categoryList) {
        this.categoryList = categoryList;
    }
}
