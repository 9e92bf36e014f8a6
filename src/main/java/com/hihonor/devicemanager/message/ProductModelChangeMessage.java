/*
 * Immutable notice naming the product id whose product model changed.
 */
package com.hihonor.devicemanager.message;

/**
 * 产品模型变化信息.
 */
public class ProductModelChangeMessage implements Message {
    private final String productId;

    public ProductModelChangeMessage(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
