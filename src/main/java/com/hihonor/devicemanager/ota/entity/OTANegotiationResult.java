/*
 * Holds the five integer settings agreed in an OTA negotiation: maximum verify wait, reboot wait,
 * sending interval, sending type and package size. Each has its own getter and setter, nothing
 * here checks the values, and each stays 0 until it is set.
 */
package com.hihonor.devicemanager.ota.entity;

public class OTANegotiationResult {
    // 校验等待最大时长
    private int verifyWaitingTime;
    // 重启等待时间
    private int rebootWaitingTime;
    // 发送间隔
    private int sendingInterval;
    // 发送方式
    private int sendingType;
    // 包大小
    private int packageSize;

    public int getPackageSize() {
        return packageSize;
    }

    public int getRebootWaitingTime() {
        return rebootWaitingTime;
    }

    public int getSendingInterval() {
        return sendingInterval;
    }

    public int getSendingType() {
        return sendingType;
    }

    public int getVerifyWaitingTime() {
        return verifyWaitingTime;
    }

    public void setPackageSize(int packageSize) {
        this.packageSize = packageSize;
    }

    public void setRebootWaitingTime(int rebootWaitingTime) {
        this.rebootWaitingTime = rebootWaitingTime;
    }

    public void setSendingInterval(int sendingInterval) {
        this.sendingInterval = sendingInterval;
    }

    public void setSendingType(int sendingType) {
        this.sendingType = sendingType;
    }

    public void setVerifyWaitingTime(int verifyWaitingTime) {
        this.verifyWaitingTime = verifyWaitingTime;
    }

    @Override
    public String toString() {
        // Prints short keys in field order; for example, a new instance gives {vrfWaitTm=0,
        // rbtWaitTm=0, sendItv=0, sendTp=0, pkgSz=0}.
        return "{" +
                "vrfWaitTm=" + verifyWaitingTime +
                ", rbtWaitTm=" + rebootWaitingTime +
                ", sendItv=" + sendingInterval +
                ", sendTp=" + sendingType +
                ", pkgSz=" + packageSize +
                '}';
    }
}
