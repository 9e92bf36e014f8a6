/*
 * Mutable record that ties a device id and the app and device software version strings to an int
 * report set id; the fields are public, and the getters and setters pass values through unchanged.
 */
package com.hihonor.crowdtestsdk.bases;

public class ReportItem {
    public String deviceId;
    public String appSoftWareVersion;
    public String deviceSoftWareVersion;
    /**
     * reportSetId defaults to zero when never set, so a zero here cannot be told apart from an
     * unset id.
     */
    public int reportSetId;

    public String getAppSoftWareVersion() {
        return appSoftWareVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceSoftWareVersion() {
        return deviceSoftWareVersion;
    }

    public int getReportSetId() {
        return reportSetId;
    }

    public void setAppSoftWareVersion(String appSoftWareVersion) {
        this.appSoftWareVersion = appSoftWareVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceSoftWareVersion(String deviceSoftWareVersion) {
        this.deviceSoftWareVersion = deviceSoftWareVersion;
    }

    public void setReportSetId(int reportSetId) {
        this.reportSetId = reportSetId;
    }
}
