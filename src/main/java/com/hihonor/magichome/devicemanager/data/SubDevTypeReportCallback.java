/*
 * Turns the asynchronous sub-device-type report result into a value that a waiting thread can
 * read. Each outcome sends statistics, logs, writes the result into slot 0 of the shared array and
 * counts down the latch.
 */
package com.hihonor.magichome.devicemanager.data;

import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.LogUtil;

import java.util.concurrent.CountDownLatch;

class SubDevTypeReportCallback implements DeviceManager.ReportSubDevTypeCallback {

    private final CountDownLatch latch;

    private final DeviceProfileManager owner;

    private final String deviceId;

    /**
     * One-element array owned by the caller; slot 0 holds the outcome once the latch is released.
     */
    private final boolean[] success;

    SubDevTypeReportCallback(DeviceProfileManager owner, String deviceId, boolean[] success, CountDownLatch latch) {
        this.latch = latch;
        this.owner = owner;
        this.success = success;
        this.deviceId = deviceId;
    }

    @Override
    public void onReportFailed(int code) {
        HAdmLink.reportDmFailSimple(deviceId, "reportSubDevType", code + "", "onReportFailed");
        LogUtil.logInfo(DeviceProfileManager.getTag(), "uploadSubDevType failed ");
        // The flag is written before countDown, so a thread returning from await on the latch is
        // guaranteed to see it.
        success[0] = false;
        latch.countDown();
    }

    @Override
    public void onReportSuccess() {
        HAdmLink.reportDmApiSuccSimple(deviceId, "reportSubDevType");
        LogUtil.logInfo(DeviceProfileManager.getTag(), "uploadSubDevType success ");
        success[0] = true;
        latch.countDown();
    }
}
