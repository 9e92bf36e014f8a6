/*
 * Serializable pair of strings, the phone IP and the negotiation return value, set at construction
 * and replaceable through the setters.
 */
package com.hihonor.magichome.devicemanager.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 获取空气鼠标所需协商信息
 */
@Keep
public class AirMouseNetInfo implements Serializable {
    private static final long serialVersionUID = -280414557001371248L;
    private String phoneIp;
    private String negotiateReturn;

    /**
     * This is the only constructor, so both values must be supplied when the object is created;
     * either may be null.
     */
    public AirMouseNetInfo(String phoneIp, String negotiateReturn) {
        this.phoneIp = phoneIp;
        this.negotiateReturn = negotiateReturn;
    }

    public String getPhoneIp() {
        return phoneIp;
    }

    public void setPhoneIp(String phoneIp) {
        this.phoneIp = phoneIp;
    }

    public String getNegotiateReturn() {
        return negotiateReturn;
    }

    public void setNegotiateReturn(String negotiateReturn) {
        this.negotiateReturn = negotiateReturn;
    }
}
