/*
 * Carries a node id and its OTA service for syncing to the cloud; both fields are set once in the
 * constructor and have no setters.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.Service;

/**
 * ota → 通知 设备管理 ota同步到云的消息结构体.
 */
public class OtaSyncCloudMessage implements Message {

    private String nodeId;

    private Service otaService;

    public OtaSyncCloudMessage(String nodeId, Service otaService) {
        this.nodeId = nodeId;
        this.otaService = otaService;
    }

    public String getNodeId() {
        return nodeId;
    }

    public Service getOtaService() {
        return otaService;
    }
}
