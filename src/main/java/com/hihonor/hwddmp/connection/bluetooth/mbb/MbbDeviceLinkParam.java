/*
 * Mutable holder for per-link parameters, filled through setters and read back through getters.
 * Until they are set, ints hold -1, authVer holds 0, randA is null and HiChain support is false.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

public class MbbDeviceLinkParam {

    /**
     * 0 matches neither MbbCommand.AUTH_VER_CBC (1) nor AUTH_VER_GCM (4), so an unset value would
     * not pass as a decrypt mode there.
     */
    private int authVer = 0;

    /**
     * -1 for interval, linkProtoVer, maxFrameSize and mtu is the value before any setter runs;
     * callers can compare against it to tell unset from negotiated.
     */
    private int interval = -1;

    private String randA = null;

    private int linkProtoVer = -1;

    private int maxFrameSize = -1;

    private int mtu = -1;

    private boolean mIsSupportHiChain = false;

    public int getAuthVer() {
        return authVer;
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

    public String getRandA() {
        return randA;
    }

    public boolean isSupportHiChain() {
        return mIsSupportHiChain;
    }

    public void setAuthVer(int authVer) {
        this.authVer = authVer;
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

    public void setRandA(String randA) {
        this.randA = randA;
    }

    public void setSupportHiChain(boolean isSupportHiChain) {
        this.mIsSupportHiChain = isSupportHiChain;
    }
}
