/*
 * Immutable message holding a report id, a calling package name and a list of device strings named
 * connectMqttDevice, all given to the constructor.
 */
package com.hihonor.devicemanager.message;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NearFieldTransformationMessage implements Message {
    private static final AtomicInteger ID_GENERATOR = new AtomicInteger(0);

    private final long reportId;

    private final String callingPkgName;

    private final List<String> connectMqttDevice;

    public NearFieldTransformationMessage(long reportId, String callingPkgName,
        List<String> connectMqttDevice) {
        this.reportId = reportId;
        this.callingPkgName = callingPkgName;
        // The list is stored as passed, so the poster and the handlers share it and can see each
        // other's changes to it.
        this.connectMqttDevice = connectMqttDevice;
    }

    public String getCallingPkgName() {
        return callingPkgName;
    }

    public List<String> getConnectMqttDevice() {
        return connectMqttDevice;
    }

    public long getReportId() {
        return reportId;
    }
}
