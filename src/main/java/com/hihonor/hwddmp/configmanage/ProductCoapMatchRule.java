/*
 * Gson model tying a product id and a match-rule string to a CoAP discovery rule.
 */
package com.hihonor.hwddmp.configmanage;

import com.google.gson.annotations.SerializedName;

/**
 * ProductCoapMatchRule contains productId and CoapDiscoverRule.
 */
public class ProductCoapMatchRule {
    /**
     * Read from the capitalised JSON key CoapDiscoverRule. matchRule and productId carry no
     * annotation, so Gson maps them by their field names.
     */
    @SerializedName("CoapDiscoverRule")
    private ProductCoapDiscoverRule coapDiscoverRule;

    private String matchRule;

    private String productId;

    public ProductCoapDiscoverRule getCoapDiscoverRule() {
        return coapDiscoverRule;
    }

    public String getMatchRule() {
        return matchRule;
    }

    public String getProductId() {
        return productId;
    }

    public void setCoapDiscoverRule(ProductCoapDiscoverRule coapDiscoverRule) {
        this.coapDiscoverRule = coapDiscoverRule;
    }

    public void setMatchRule(String matchRule) {
        this.matchRule = matchRule;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
