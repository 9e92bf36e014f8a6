/*
 * Carries no data; the message type alone is the signal.
 */
package com.hihonor.devicemanager.message;

/**
 * DeviceCloudReadyMessage class
 *
 */
public class DeviceCloudReadyMessage implements Message {
    public DeviceCloudReadyMessage() {
    }
}
