/*
 * Maps a product model record: prdId, version and the "services" value, all kept as strings with
 * null defaults.
 */
package com.hihonor.devicemanager.utils.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ProductModelBean {
    @JSONField(name = "prdId")
    String prdId;

    /**
     * The Java name productModel maps to the JSON key "services", and the value stays a String
     * rather than parsed beans.
     */
    @JSONField(name = "services")
    String productModel;

    @JSONField(name = "version")
    String version;

    public String getPrdId() {
        return this.prdId;
    }

    public String getProductModel() {
        return this.productModel;
    }

    public String getVersion() {
        return this.version;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
