/*
 * Serializable wrapper whose only field, data, holds a CategoryListInfoTranslate with translated
 * category and product names. Its getter and setter touch nothing else.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.profile.CategoryListInfoTranslate;

import java.io.Serializable;

@Keep
public class InnerTranslateName  implements Serializable {
    private static final long serialVersionUID = 623094924146960679L;

    /**
     * 海外多语言，名称CategoryListInfoTranslate
     */
    private CategoryListInfoTranslate data;

    public CategoryListInfoTranslate getData() {
        return data;
    }

    public void setData(CategoryListInfoTranslate data) {
        this.data = data;
    }
}
