/*
 * Holds bind state values reported by a device: status, status detail, bind version, a base
 * counter and an MTU, all 0 until set and stored unchecked by the setters.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

public class MbbBindStateResp {
    private int bindStatus;
    private int bindStatusInfo;
    private int bindVersion;
    private long baseCounter;
    private int mtu;

    public long getBaseCounter() {
        return baseCounter;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public int getBindStatusInfo() {
        return bindStatusInfo;
    }

    public int getBindVersion() {
        return bindVersion;
    }

    public int getMtu() {
        return mtu;
    }
    public void setBaseCounter(long baseCounter) {
        this.baseCounter = baseCounter;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBindStatusInfo(int bindStatusInfo) {
        this.bindStatusInfo = bindStatusInfo;
    }

    public void setBindVersion(int bindVersion) {
        this.bindVersion = bindVersion;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    @Override
    public String toString() {
        return "[bindStatus: " + bindStatus + ", bindStatusInfo: " + bindStatusInfo + "]";
    }
}
