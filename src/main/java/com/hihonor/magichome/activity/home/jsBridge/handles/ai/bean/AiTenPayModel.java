/*
 * Holds the fields of one payment request: url, referer, domain name, wappay and a pay type, each
 * read and written through plain accessors.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

@Keep
public class AiTenPayModel {
    private String domainName;
    /**
     * Starts at 1 rather than 0, so a model whose pay type is never set still reports 1 from
     * getPayType.
     */
    private int payType = 1;
    private String referer;
    private String url;
    private String wappay;

    public AiTenPayModel() {
    }

    public String getDomainName() {
        return domainName;
    }

    public int getPayType() {
        return payType;
    }

    public String getReferer() {
        return referer;
    }

    public String getUrl() {
        return url;
    }

    public String getWappay() {
        return wappay;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWappay(String wappay) {
        this.wappay = wappay;
    }
}
