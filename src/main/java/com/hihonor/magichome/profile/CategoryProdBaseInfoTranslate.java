/*
 * Mutable holder pairing a product id with its translated name; both fields start null and are set
 * and read through plain accessors without checks.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

/**
 * categoryProdBaseInfoTranslate: 产品id及其翻译后的名称
 *
 */
@Keep
public class CategoryProdBaseInfoTranslate {
    private String prdId; // 产品id

    private String prdName; // 产品名称

    public String getPrdId() {
        return prdId;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    /**
     * The text is labelled CategoryProdBaseInfo rather than with this class's own name, so log
     * lines show that label.
     */
    @Override
    public String toString() {
        return "CategoryProdBaseInfo {prdId='" + prdId + "', prdName='" + prdName + "'}";
    }
}
