/*
 * Immutable message carrying a single cloud id, fixed at construction and read through getCloudId.
 */
package com.hihonor.devicemanager.message;

/**
 * DeviceDeleteMessage class
 *
 */
public class DeviceDeleteMessage implements Message {
    private static final String TAG = "DeviceDeleteMsg";

    private final String cloudId;

    public DeviceDeleteMessage(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getCloudId() {
        return cloudId;
    }
}
