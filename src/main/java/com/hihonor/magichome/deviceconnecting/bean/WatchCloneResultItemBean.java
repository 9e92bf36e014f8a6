/*
 * Serializable entry for one device in a clone result, with devId, devName and prdId strings and
 * an origin flag. The flag reads false until setOrigin(true) is called.
 */
package com.hihonor.magichome.deviceconnecting.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WatchCloneResultItemBean implements Serializable {

    private String devId;

    private String devName;

    private String prdId;

    /**
     * The accessor is named isOrigin rather than getOrigin, following the JavaBean rule for
     * primitive booleans.
     */
    private boolean origin;

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public String getPrdId() {
        return prdId;
    }

    public boolean isOrigin() {
        return origin;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setOrigin(boolean origin) {
        this.origin = origin;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }
}
