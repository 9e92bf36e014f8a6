/*
 * Holds cradle and connection state as three int codes and six network address strings, set and
 * read through plain getters and setters with no checks or conversions.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Cradle Status Model.
 *
 */
public class CradleStatusInfoEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -4099301473157478209L;

    /**
     * The three int codes start at -1 rather than 0, so an object no setter has touched can be
     * told apart from one explicitly set to 0.
     */
    private int cradleStatus = -1;

    private int connectStatus = -1;

    private int connectionMode = -1;

    /**
     * The address strings start as "", so getters return "" until a setter runs; a setter given
     * null stores null.
     */
    private String macAddress = "";

    private String ipAddress = "";

    private String netMask = "";

    private String gateway = "";

    private String primaryDns = "";

    /**
     * The field and its accessors keep the spelling secondAryDns, so anything that refers to it by
     * name must use that exact form.
     */
    private String secondAryDns = "";

    public int getConnectStatus() {
        return connectStatus;
    }

    public int getConnectionMode() {
        return connectionMode;
    }

    public int getCradleStatus() {
        return cradleStatus;
    }

    public String getGateway() {
        return gateway;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getNetMask() {
        return netMask;
    }

    public String getPrimaryDns() {
        return primaryDns;
    }

    public String getSecondAryDns() {
        return secondAryDns;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setConnectionMode(int connectionMode) {
        this.connectionMode = connectionMode;
    }

    public void setCradleStatus(int cradleStatus) {
        this.cradleStatus = cradleStatus;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setNetMask(String netMask) {
        this.netMask = netMask;
    }

    public void setPrimaryDns(String primaryDns) {
        this.primaryDns = primaryDns;
    }

    public void setSecondAryDns(String secondAryDns) {
        this.secondAryDns = secondAryDns;
    }
}
