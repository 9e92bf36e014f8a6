/*
 * Serializable pairing, for overseas use, of the raw category list response with the
 * CategoryListInfoTranslate that supplies localized category and product names. The two parts are
 * set independently, so either may be null when read.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.profile.CategoryListInfoTranslate;
import com.hihonor.magichome.restful.ResponseEntity;

import java.io.Serializable;

@Keep
public class OverseaCategoriesLanguageBean implements Serializable {
    private static final long serialVersionUID = -4614568201510947738L;

    /**
     * 分类配置信息
     */
    private ResponseEntity<CategoryListInfo> responseEntity;

    /**
     * 多语言信息，进行本地化，补充category,prd的名称
     */
    private CategoryListInfoTranslate categoryList;

    public CategoryListInfoTranslate getCategoryList() {
        return categoryList;
    }

    /**
     * Returns the full response wrapper rather than only its CategoryListInfo body.
     */
    public ResponseEntity<CategoryListInfo> getResponseEntity() {
        return responseEntity;
    }

    public void setCategoryList(CategoryListInfoTranslate categoryList) {
        this.categoryList = categoryList;
    }

    public void setResponseEntity(ResponseEntity<CategoryListInfo> responseEntity) {
        this.responseEntity = responseEntity;
    }
}
