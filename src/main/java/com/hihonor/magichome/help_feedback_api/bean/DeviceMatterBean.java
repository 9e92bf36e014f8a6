package com.hihonor.magichome.help_feedback_api.bean;

import androidx.annotation.Keep;

/**
 * Request body of the product-knowledge query: the product whose usage notes are wanted.
 */
@Keep
public class DeviceMatterBean {
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
