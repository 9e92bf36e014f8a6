/*
 * Holds details for one LAN host: a device name, an id, two MAC address strings, an IP string, a
 * LAN domain name and two boolean switches. Every string starts empty rather than null and both
 * booleans start false. Each setter stores its argument unchanged, so a null passed in replaces
 * the empty default and later reads return null.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class LanHostEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 1773279357923052687L;

    /**
     * firstMac, firstEnable and fristIp are fields of their own, apart from macAddress; setting
     * one never updates the other.
     */
    private String firstMac = "";

    private String devName = "";

    private boolean firstEnable = false;

    private String id = "";

    private String fristIp = "";

    private String macAddress = "";

    // 局域网域名
    private String domainName = "";

    // 是否显示局域网域名的开关
    private boolean showLanDomainEnable = false;

    public String getDevName() {
        return devName;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getFirstMac() {
        return firstMac;
    }

    public String getFristIp() {
        return fristIp;
    }

    public String getId() {
        return id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public boolean isFirstEnable() {
        return firstEnable;
    }

    public boolean isShowLanDomainEnable() {
        return showLanDomainEnable;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setFirstEnable(boolean firstEnable) {
        this.firstEnable = firstEnable;
    }

    public void setFirstMac(String firstMac) {
        this.firstMac = firstMac;
    }

    public void setFristIp(String fristIp) {
        this.fristIp = fristIp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setShowLanDomainEnable(boolean showLanDomainEnable) {
        this.showLanDomainEnable = showLanDomainEnable;
    }
}
