/*
 * Serializable wrapper whose single data field holds a CategoryNameListInfo. It matches a response
 * that nests the category name list under a data node.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.profile.CategoryNameListInfo;

import java.io.Serializable;

@Keep
public class InnerCategoryName implements Serializable {

    private static final long serialVersionUID = -8075113419871473798L;

    /**
     * 国内多语言，data结点
     */
    private CategoryNameListInfo data;

    public CategoryNameListInfo getData() {
        return data;
    }

    public void setData(CategoryNameListInfo data) {
        this.data = data;
    }
}
