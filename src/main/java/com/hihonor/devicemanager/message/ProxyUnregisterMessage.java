/*
 * Immutable notice that the proxy device with this cloud id was removed.
 */
package com.hihonor.devicemanager.message;

/**
 * 代理设备移除消息.
 */
public class ProxyUnregisterMessage implements Message {
    private final String cloudId;

    public ProxyUnregisterMessage(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getCloudId() {
        return cloudId;
    }
}
