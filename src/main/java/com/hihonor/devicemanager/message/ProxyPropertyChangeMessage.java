/*
 * Immutable notice of a proxy property change, giving a report id and the udid of the device
 * concerned.
 */
package com.hihonor.devicemanager.message;

public class ProxyPropertyChangeMessage implements Message {
    private final long reportId;

    private final String udid;

    public ProxyPropertyChangeMessage(long reportId, String udid) {
        this.reportId = reportId;
        this.udid = udid;
    }

    public long getReportId() {
        return reportId;
    }

    public String getUdid() {
        return udid;
    }
}
