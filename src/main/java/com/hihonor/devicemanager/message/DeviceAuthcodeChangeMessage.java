/*
 * Immutable message carrying a single cloud id, set once in the constructor.
 */
package com.hihonor.devicemanager.message;

/**
 * DeviceAuthcodeChangeMessage class
 *
 */
public class DeviceAuthcodeChangeMessage implements Message {
    private static final String TAG = "DevAuthcodeChgMsg";

    private final String cloudId;

    public DeviceAuthcodeChangeMessage(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getCloudId() {
        return cloudId;
    }
}
