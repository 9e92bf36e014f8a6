/*
 * Carries no data; the message type itself is the whole signal.
 */
package com.hihonor.devicemanager.message;

/**
 * DevicesListReadyMessage class
 *
 */
public class DevicesListReadyMessage implements Message {
    public DevicesListReadyMessage() {
    }
}
