/*
 * Serializable holder that pairs an isCoapOnline flag with AirMouseNetInfo negotiation data. The
 * no-arg constructor leaves the flag false and the net info null until the setters run.
 */
package com.hihonor.magichome.devicemanager.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 空气鼠标信息
 */
@Keep
public class AirMouseInfo implements Serializable {
    /**
     * Fixed so that earlier serialized instances still deserialize after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -3337493806570498016L;
    private boolean isCoapOnline;
    private AirMouseNetInfo airMouseNetInfo;

    public AirMouseInfo() {
    }

    public AirMouseInfo(boolean isCoapOnline, AirMouseNetInfo airMouseNetInfo) {
        this.isCoapOnline = isCoapOnline;
        this.airMouseNetInfo = airMouseNetInfo;
    }

    public boolean isCoapOnline() {
        return isCoapOnline;
    }

    public void setCoapOnline(boolean coapOnline) {
        isCoapOnline = coapOnline;
    }

    public AirMouseNetInfo getAirMouseNetInfo() {
        return airMouseNetInfo;
    }

    public void setAirMouseNetInfo(AirMouseNetInfo airMouseNetInfo) {
        this.airMouseNetInfo = airMouseNetInfo;
    }
}
