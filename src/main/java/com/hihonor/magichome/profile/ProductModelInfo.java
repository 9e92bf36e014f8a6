package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

/**
 * product model info
 */
@Keep
public class ProductModelInfo {
    /**
     * product id
     */
    @JSONField(name = "prdId")
    private String prodId;

    /**
     * product name
     */
    @JSONField(name = "prdName")
    private String prodName;

    /**
     * product catgId
     */
    @JSONField(name = "catgId")
    private String categoryId;

    /**
     * for iot baseurl
     */
    @JSONField(name = "baseUrl")
    private String baseUrl;

    /**
     * for iot, personaldevice
     */
    @JSONField(name = "isPersonalDevice")
    private String isPersonalDevice;

    /**
     * for iot services
     */
    @JSONField(name = "services")
    private ProductProfile profile;

    /**
     * for product remark
     */
    @JSONField(name = "remark")
    private String remark;

    /**
     * product ecology
     */
    @JSONField(name = "productEcology")
    private String productEcology;

    /**
     * whether adjustable
     */
    private boolean adjustable = false;

    /**
     * equals
     *
     * @param o other object
     * @return true or false
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass comparison keeps equals symmetric: a subclass instance is never equal to a
        // ProductModelInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProductModelInfo that = (ProductModelInfo) o;
        // The double negation means all eight fields must match. adjustable is left out, so infos
        // that differ only in adjustable are equal.
        return !(!Objects.equals(prodId, that.prodId)
                || !Objects.equals(prodName, that.prodName)
                || !Objects.equals(baseUrl, that.baseUrl)
                || !Objects.equals(categoryId, that.categoryId)
                || !Objects.equals(isPersonalDevice, that.isPersonalDevice)
                || !Objects.equals(profile, that.profile)
                || !Objects.equals(remark, that.remark)
                || !Objects.equals(productEcology, that.productEcology));
    }

    /**
     * getter baseurl
     * @return baseurl
     */
    @JSONField(name = "baseUrl")
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * get category id
     * @return category id
     */
    @JSONField(name = "catgId")
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * get ispersonaldevice
     * @return ispersonaldevice
     */
    @JSONField(name = "isPersonalDevice")
    public String getIsPersonalDevice() {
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
     * get productprofile
     * @return productprofile
     */
    @JSONField(name = "services")
    public ProductProfile getProfile() {
        // Returns the stored instance. Changing it changes this object's equals and hashCode.
        return profile;
    }

    /**
     * get remark
     * @return remark
     */
    @JSONField(name = "remark")
    public String getRemark() {
        return remark;
    }

    /**
     * get hash
     *
     * @return int
     */
    @Override
    public int hashCode() {
        // Hashes the same eight fields equals compares, excluding adjustable. Add or remove fields
        // in both places together.
        return Objects.hash(prodId,
                prodName,
                baseUrl,
                categoryId,
                isPersonalDevice,
                profile,
                remark,
                productEcology);
    }

    /**
     * adjustable has no JSONField name and defaults to false until setAdjustable is called.
     */
    public boolean isAdjustable() {
        return adjustable;
    }

    /**
     * set adjustable
     * @param adjustable adjustable
     */
    public void setAdjustable(boolean adjustable) {
        this.adjustable = adjustable;
    }

    /**
     * setter baseurl
     * @param baseUrl baseurl
     */
    @JSONField(name = "baseUrl")
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * set category id
     * @param categoryId category id
     */
    @JSONField(name = "catgId")
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * setter ispersonal
     * @param isPersonalDevice ispersonal
     */
    @JSONField(name = "isPersonalDevice")
    public void setIsPersonalDevice(String isPersonalDevice) {
        this.isPersonalDevice = isPersonalDevice;
    }

    /**
     * setter prd id
     * @param prodId prd id
     */
    @JSONField(name = "prdId")
    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    /**
     * setter prd name
     * @param prodName prd name
     */
    @JSONField(name = "prdName")
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    /**
     * set productecology
     * @param productEcology productecology
     */
    @JSONField(name = "productEcology")
    public void setProductEcology(String productEcology) {
        this.productEcology = productEcology;
    }

    /**
     * set product profile
     * @param profile productprofile
     */
    @JSONField(name = "services")
    public void setProfile(ProductProfile profile) {
        // The profile is kept by reference. Mutating it while this object sits in a hash set or
        // map key breaks lookups.
        this.profile = profile;
    }

    /**
     * set remark
     * @param remark remark
     */
    @JSONField(name = "remark")
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
