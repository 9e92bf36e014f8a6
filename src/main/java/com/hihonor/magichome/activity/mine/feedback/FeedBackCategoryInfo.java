/*
 * Describes a product category by code, display name, subclass and icon, all strings with plain
 * accessors and kept from shrinking by @Keep.
 */
package com.hihonor.magichome.activity.mine.feedback;

import androidx.annotation.Keep;

@Keep
public class FeedBackCategoryInfo {
    public String icon;
    public String productCategoryCode;
    public String productCategoryName;
    public String subClass;

    /**
     * Arguments come in the order code, name, subClass, icon, which differs from the field order,
     * so positional callers must follow this constructor.
     */
    public FeedBackCategoryInfo(String productCategoryCode, String productCategoryName, String subClass, String icon) {
        this.productCategoryCode = productCategoryCode;
        this.productCategoryName = productCategoryName;
        this.subClass = subClass;
        this.icon = icon;
    }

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
}
