/*
 * Carries a product sub-category id and name as plain strings, with bean getters and setters and
 * no other logic.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

/**
 * subCategoryInfoTranslate
 *
 */
@Keep
public class SubCategoryInfoTranslate {
    private String subCatgId; // 产品小类id

    private String subCatgName; // 产品小类名称

    public String getSubCatgId() {
        return subCatgId;
    }

    public String getSubCatgName() {
        return subCatgName;
    }

    public void setSubCatgId(String subCatgId) {
        this.subCatgId = subCatgId;
    }

    public void setSubCatgName(String subCatgName) {
        this.subCatgName = subCatgName;
    }
}
