/*
 * Carries one sub-category report: the cloud id, the services to report, the callback to answer
 * through and a caller-supplied report id. Each instance also gets a msgId from its own static
 * counter. The list and the callback are kept as passed.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.callback.IReportSubDevTypeCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 子品类名上报消息体
 *
 */
public class SubDevTypeReportMessage implements Message {
    private final String cloudId;
    private final List<Service> servicesToBeReport;
    private final IReportSubDevTypeCallback callback;
    private final int msgId;
    private final long reportId;

    public SubDevTypeReportMessage(String cloudId,
                                   List<Service> servicesToBeReport,
                                   IReportSubDevTypeCallback callback,
                                   long reportId){
        this.cloudId = cloudId;
        this.servicesToBeReport = servicesToBeReport;
        this.callback = callback;
        // This counter is separate from the one in ServiceUploadMessage, so the two message types
        // can hold equal msgIds. Here the first instance gets 1.
        this.msgId = ID_GENERATOR.incrementAndGet();
        this.reportId = reportId;
    }

    public IReportSubDevTypeCallback getCallback() {
        return callback;
    }

    public String getCloudId() {
        return cloudId;
    }

    public int getMsgId() {
        return msgId;
    }

    /**
     * The primitive long field is autoboxed to a Long on each call, so the result is never null.
     */
    public Long getReportId() {
        return reportId;
    }

    public List<Service> getServicesToBeReport() {
        return servicesToBeReport;
    }

    /**
     * Starts at 0, so ids begin at 1. It wraps negative after Integer.MAX_VALUE.
     */
    private static final AtomicInteger ID_GENERATOR = new AtomicInteger(0);
}
