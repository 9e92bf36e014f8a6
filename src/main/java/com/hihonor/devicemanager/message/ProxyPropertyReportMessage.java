/*
 * Immutable request to upload a proxy device's services, tagged with udid, cloud id, product id,
 * report id and an online flag. Each instance also gets its own msgId from a static counter shared
 * by every instance of this class, while reportId comes from the caller.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.Service;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description: 代理设备属性上报消息.
 */
public class ProxyPropertyReportMessage implements Message {

    private static final AtomicInteger ID_GENERATOR = new AtomicInteger(0);

    private final List<Service> servicesToBeUploaded;

    private final String udid;

    private final String cloudId;

    /**
     * Supplied by the caller and never checked here, so several messages can carry the same
     * reportId while their msgIds differ.
     */
    private final long reportId;

    private final int msgId;

    private final String prdId;

    private final boolean deviceOnlineFlag;

    public ProxyPropertyReportMessage(List<Service> servicesToBeUploaded, String udid, String cloudId,
        long reportId, String prdId, boolean deviceOnlineFlag) {
        // The counter starts at 0 and incrementAndGet returns the new value, so the first message
        // gets 1 and the next 2, distinct across threads.
        this.msgId = ID_GENERATOR.incrementAndGet();
        this.udid = udid;
        this.cloudId = cloudId;
        this.reportId = reportId;
        this.servicesToBeUploaded = servicesToBeUploaded;
        this.prdId = prdId;
        this.deviceOnlineFlag = deviceOnlineFlag;
    }

    public String getCloudId() {
        return cloudId;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getPrdId() {
        return prdId;
    }

    public long getReportId() {
        return reportId;
    }

    public List<Service> getServicesToBeUploaded() {
        return servicesToBeUploaded;
    }

    public String getUdid() {
        return udid;
    }

    public boolean isDeviceOnlineFlag() {
        return deviceOnlineFlag;
    }
}
