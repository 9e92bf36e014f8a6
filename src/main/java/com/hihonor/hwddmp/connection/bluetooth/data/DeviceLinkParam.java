/*
 * Holds link settings and peer details for one device connection as a mutable bean whose setters
 * overwrite fields without checks. The constructor sets the numeric fields to -1, except authType,
 * which starts at 0. It leaves the random bytes null and sets the two strings to empty, so values
 * that were never filled in can be told apart from received ones.
 */
package com.hihonor.hwddmp.connection.bluetooth.data;

public class DeviceLinkParam {
    private int mtu;
    private int authType;
    private int interval;
    private byte[] peerRandom;
    private int linkProtoVer;
    private int maxFrameSize;
    private int connectType;
    private int registerState;
    private String udid;
    private String authCodeId;
    private int errorCode;

    public DeviceLinkParam() {
        mtu = -1;
        authType = 0;
        interval = -1;
        peerRandom = null;
        linkProtoVer = -1;
        maxFrameSize = -1;
        connectType = -1;
        registerState = -1;
        udid = "";
        authCodeId = "";
        errorCode = -1;
    }

    public String getAuthCodeId() {
        return authCodeId;
    }

    public int getAuthType() {
        return authType;
    }

    public int getConnectType() {
        return connectType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getInterval() {
        return interval;
    }

    public int getLinkProtoVer() {
        return linkProtoVer;
    }

    public int getMaxFrameSize() {
        return maxFrameSize;
    }

    public int getMtu() {
        return mtu;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller that changes it changes what
     * this object holds.
     */
    public byte[] getRandom() {
        return peerRandom;
    }

    public int getRegisterState() {
        return registerState;
    }

    public String getUdid() {
        return udid;
    }

    public void setAuthCodeId(String authCodeId) {
        this.authCodeId = authCodeId;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLinkProtoVer(int linkProtoVer) {
        this.linkProtoVer = linkProtoVer;
    }

    public void setMaxFrameSize(int maxFrameSize) {
        this.maxFrameSize = maxFrameSize;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    /**
     * Keeps the caller's array by reference, so a later change to that array shows through
     * getRandom.
     */
    public void setRandom(byte[] random) {
        this.peerRandom = random;
    }

    public void setRegisterState(int registerState) {
        this.registerState = registerState;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
