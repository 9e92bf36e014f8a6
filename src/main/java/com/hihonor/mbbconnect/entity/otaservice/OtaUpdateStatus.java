package com.hihonor.mbbconnect.entity.otaservice;

/**
 * State of the OTA upgrade on one channel: the device's data requests seen so far and whether the
 * upgrade ended in success.
 */
public class OtaUpdateStatus {
    public volatile boolean updateSuccess;
    public volatile int requestCount;
    public volatile byte[] lastRequest;

    public void setUpdateSuccess(boolean updateSuccess) {
        this.updateSuccess = updateSuccess;
    }

    public synchronized void onRequest(byte[] payload) {
        requestCount++;
        lastRequest = payload;
    }
}
