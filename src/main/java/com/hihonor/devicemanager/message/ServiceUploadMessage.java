/*
 * Carries one service upload request: the services to upload, a caller-supplied report id, the
 * calling package name and a list of MQTT-connected device strings. Each instance also gets its
 * own msgId from a class-wide counter. Both lists are stored as passed, not copied.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.Service;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 服务上报消息体
 *
 */
public class ServiceUploadMessage implements Message {
    private final List<Service> servicesToBeUploaded;

    private final int msgId;

    private final long reportId;

    private final String callingPkgName;

    private final List<String> connectMqttDevice;

    public ServiceUploadMessage(List<Service> servicesToBeUploaded, long reportId,
        String callingPkgName, List<String> connectMqttDevice) {
        this.servicesToBeUploaded = servicesToBeUploaded;
        // msgId comes from a static AtomicInteger shared by every instance, so ids rise by one per
        // construction, even across threads: the first message gets 1 and the second gets 2.
        // reportId is taken from the caller instead.
        this.msgId = ID_GENERATOR.incrementAndGet();
        this.reportId = reportId;
        this.callingPkgName = callingPkgName;
        this.connectMqttDevice = connectMqttDevice;
    }

    public String getCallingPkgName() {
        return callingPkgName;
    }

    public List<String> getConnectMqttDevice() {
        return connectMqttDevice;
    }

    public int getMsgId() {
        return msgId;
    }

    public long getReportId() {
        return reportId;
    }

    public List<Service> getServicesToBeUploaded() {
        return servicesToBeUploaded;
    }

    /**
     * Starts at 0, so the first id handed out is 1. Past Integer.MAX_VALUE, incrementAndGet wraps
     * to negative ids.
     */
    private static final AtomicInteger ID_GENERATOR = new AtomicInteger(0);
}
