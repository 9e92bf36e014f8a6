/*
 * Serializable product description: ids, base URL, business type, services, category, agreement
 * info, a personal-device flag, name, quick menu, remark and version, all stored as strings. @Keep
 * stops code shrinking from removing or renaming the class and its members. Nothing here parses or
 * checks any value.
 */
package com.hihonor.magichome.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 产品信息
 */
@Keep
public class ProdInfo implements Serializable {
    private String prdId;
    private String baseUrl;
    private String prjId;
    private String buzType;

    private String services;
    private String catgId;
    /**
     * A single string; it is not parsed into AgreementListInfo objects here.
     */
    private String agreementInfo;

    /**
     * Stored as a String rather than a boolean, so the getter returns exactly the text that was
     * set.
     */
    private String isPersonalDevice;

    private String prdName;

    /**
     * The snake_case name carries through to the accessors as getQuick_menu and setQuick_menu.
     */
    private String quick_menu;
    private String remark;
    private String version;

    public String getAgreementInfo() {
        return agreementInfo;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBuzType() {
        return buzType;
    }

    public String getCatgId() {
        return catgId;
    }

    public String getIsPersonalDevice() {
        return isPersonalDevice;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getPrdName() {
        return prdName;
    }

    public String getPrjId() {
        return prjId;
    }

    public String getQuick_menu() {
        return quick_menu;
    }

    public String getRemark() {
        return remark;
    }

    public String getServices() {
        return services;
    }

    public String getVersion() {
        return version;
    }

    public void setAgreementInfo(String agreementInfo) {
        this.agreementInfo = agreementInfo;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBuzType(String buzType) {
        this.buzType = buzType;
    }

    public void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public void setIsPersonalDevice(String isPersonalDevice) {
        this.isPersonalDevice = isPersonalDevice;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public void setPrjId(String prjId) {
        this.prjId = prjId;
    }

    public void setQuick_menu(String quick_menu) {
        this.quick_menu = quick_menu;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
