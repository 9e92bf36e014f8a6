/*
 * Holds one product category entry, made of a code, a display name, a subClass value and an icon
 * string. The class declares no no-argument constructor, so instances are created with all four
 * values at once. Setters can change each field afterwards.
 */
package com.hihonor.magichome.help_feedback_api.bean;

import androidx.annotation.Keep;

@Keep
public class FeedBackCategoryInfo {

    private String icon;
    private String productCategoryCode;
    private String productCategoryName;
    private String subClass;

    /**
     * FeedBackCategoryInfo
     *
     * @param productCategoryCode productCategoryCode
     * @param productCategoryName productCategoryName
     * @param subClass subClass
     * @param icon icon
     */
    public FeedBackCategoryInfo(String productCategoryCode, String productCategoryName, String subClass, String icon) {
        // The parameters come in the order code, name, subClass, icon, which differs from the
        // field declaration order. Swapping arguments of the same String type compiles without
        // error but stores the values in the wrong fields.
        this.productCategoryCode = productCategoryCode;
        this.productCategoryName = productCategoryName;
        this.subClass = subClass;
        this.icon = icon;
    }

    /**
     * Returns the icon string unchanged, possibly null if null was passed in.
     */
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
