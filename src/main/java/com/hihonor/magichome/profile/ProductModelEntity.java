package com.hihonor.magichome.profile;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * product model entity
 */

public class ProductModelEntity {
    /**
     * product id
     */
    @JSONField(name = "prdId")
    public String prodId;

    /**
     * product name
     */
    @JSONField(name = "prdName")
    public String prodName;

    /**
     * for iot baseurl
     */
    @JSONField(name = "baseUrl")
    public String baseUrl;

    /**
     * for iot, personaldevice
     */
    @JSONField(name = "isPersonalDevice")
    public String isPersonalDevice;

    /**
     * for iot services
     */
    @JSONField(name = "services")
    public String services;

    /**
     * All fields are public and there are no setters, so values are set through the fields. Here
     * "services" is a plain String. ProductModelInfo maps the same key to a ProductProfile.
     */
    @JSONField(name = "productEcology")
    public String productEcology;

    /**
     * getter baseurl
     * @return baseurl
     */
    @JSONField(name = "baseUrl")
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * get ispersonaldevice
     * @return ispersonaldevice
     */
    @JSONField(name = "isPersonalDevice")
    public String getIsPersonalDevice() {
        // The flag is kept as a String, not a boolean, so its text is passed through unchanged.
        return isPersonalDevice;
    }

    /**
     * getter prd id
     * @return prd id
     */
    @JSONField(name = "prdId")
    public String getProdId() {
        return prodId;
    }

    /**
     * getter prd name
     * @return prd name
     */
    @JSONField(name = "prdName")
    public String getProdName() {
        return prodName;
    }

    /**
     * get productecology
     * @return productecology
     */
    @JSONField(name = "productEcology")
    public String getProductEcology() {
        return productEcology;
    }

    /**
     * get services
     * @return services
     */
    @JSONField(name = "services")
    public String getServices() {
        return services;
    }
}
