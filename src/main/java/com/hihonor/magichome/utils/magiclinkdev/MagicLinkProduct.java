/*
 * Entry in the MagicLink supported-product list, adding a product subtype id, an account list and
 * a status bar URL to the fields of ProductBase. fastjson maps the JSON key named in each
 * JSONField onto its field.
 */
package com.hihonor.magichome.utils.magiclinkdev;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.magichome.devicebase.beans.ProductBase;

import java.util.List;

/**
 * 魔法连接支持产品列表类
 */
public class MagicLinkProduct extends ProductBase {
    private static final long serialVersionUID = 4577489902050861628L;

    @JSONField(name = "prdSubTypeId")
    private String prdSubTypeId;

    @JSONField(name = "account")
    private List<String> account;

    @JSONField(name = "statusBarUrl")
    private String statusBarUrl;

    /**
     * The no-argument constructor lets fastjson create an empty object and then fill it through
     * the setters.
     */
    public MagicLinkProduct() {
    }

    /**
     * Argument order differs from field order: statusBarUrl comes first, then prdSubTypeId and
     * account.
     */
    public MagicLinkProduct(String statusBarUrl, String prdSubTypeId, List<String> account) {
        this.statusBarUrl = statusBarUrl;
        this.prdSubTypeId = prdSubTypeId;
        this.account = account;
    }

    /**
     * Returns the stored list reference, which stays null when the JSON had no account key.
     */
    public List<String> getAccount() {
        return account;
    }

    public String getPrdSubTypeId() {
        return prdSubTypeId;
    }

    public String getStatusBarUrl() {
        return statusBarUrl;
    }

    public void setAccount(List<String> account) {
        this.account = account;
    }

    public void setPrdSubTypeId(String prdSubTypeId) {
        this.prdSubTypeId = prdSubTypeId;
    }

    public void setStatusBarUrl(String statusBarUrl) {
        this.statusBarUrl = statusBarUrl;
    }
}
