/*
 * Carries no data; the message type alone is the signal.
 */
package com.hihonor.devicemanager.message;

/**
 * DeviceAccountLoginReadyMessage class
 *
 */
public class DeviceAccountLoginReadyMessage implements Message {
    public DeviceAccountLoginReadyMessage() {
    }
}
