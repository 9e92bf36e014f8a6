/*
 * Carries no data; the message type alone is the signal.
 */
package com.hihonor.devicemanager.message;

/**
 * DeviceListReadyMessage class
 *
 */
public class DeviceListReadyMessage implements Message {
    public DeviceListReadyMessage() {
    }
}
