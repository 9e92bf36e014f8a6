/*
 * Plain holder for four strings: address, app id, expand content and partner id. Each is read and
 * written only through its matching getter and setter, with no checks, and any field never set
 * stays null.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

@Keep
public class ThirdAuthAddressInfo {
    private String address;
    private String appId;
    private String expandContent;
    private String partnerId;

    public String getAddress() {
        return this.address;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getExpandContent() {
        return this.expandContent;
    }

    public String getPartnerId() {
        return this.partnerId;
    }

    public void setAddress(String str) {
        this.address = str;
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    public void setExpandContent(String str) {
        this.expandContent = str;
    }

    public void setPartnerId(String str) {
        this.partnerId = str;
    }
}
