/*
 * Immutable message carrying a single cloud id, set at construction.
 */
package com.hihonor.devicemanager.message;

/**
 * EarphoneCfgChangeMessage class
 *
 */
public class EarphoneCfgChangeMessage implements Message {
    private final String cloudId;

    public EarphoneCfgChangeMessage(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getCloudId() {
        return cloudId;
    }
}
