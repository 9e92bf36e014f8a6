/*
 * Serializable holder for one product category: a code, a display name, a subclass value and an
 * icon value, all kept as strings. The class does no checking or conversion, so any field may be
 * null, and each setter simply replaces the stored value.
 */
package com.hihonor.android.support.bean;

import java.io.Serializable;

public class CategoryBean implements Serializable {

    private String productCategoryCode;

    private String productCategoryName;

    private String subClass;

    private String icon;

    public String getIcon() {
        return icon;
    }

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public String getSubClass() {
        return subClass;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setProductCategoryCode(String productCategoryCode) {
        this.productCategoryCode = productCategoryCode;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public void setSubClass(String subClass) {
        this.subClass = subClass;
    }

    @Override
    public String toString() {
        // Builds a debug string that quotes each field in single quotes; a null field prints as
        // 'null', so it cannot be told apart from the literal text "null".
        return "CategoryBean{"
                + "productCategoryCode='"
                + productCategoryCode
                + '\''
                + ", productCategoryName='"
                + productCategoryName
                + '\''
                + ", subClass='"
                + subClass
                + '\''
                + ", icon='"
                + icon
                + '\''
                + '}';
    }
}
