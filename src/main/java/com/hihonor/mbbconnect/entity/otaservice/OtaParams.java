package com.hihonor.mbbconnect.entity.otaservice;

/**
 * OTA transfer parameters reported by the device (times in milliseconds where scaled).
 */
public class OtaParams {
    public int reestablishTime;

    public int reconnectTime;

    public int idleTime;

    public int maxNum;

    public int maxErrorNum;

    public boolean autoConfirm;

    public void setReestablishTime(int reestablishTime) {
        this.reestablishTime = reestablishTime;
    }

    public void setReconnectTime(int reconnectTime) {
        this.reconnectTime = reconnectTime;
    }

    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setMaxErrorNum(int maxErrorNum) {
        this.maxErrorNum = maxErrorNum;
    }

    public void setAutoConfirm(boolean autoConfirm) {
        this.autoConfirm = autoConfirm;
    }

    /**
     * Milliseconds the app waits for the device's next OTA request (tag 1, stored in ms).
     */
    public int getWaitTimeout() {
        return reestablishTime;
    }

    /**
     * Largest OTA frame the device takes, header included (tag 4).
     */
    public int getPacketSize() {
        return maxNum;
    }

    /**
     * 1 when the device confirms frames on its own (tag 6), else 0.
     */
    public int getMode() {
        return autoConfirm ? 1 : 0;
    }
}
