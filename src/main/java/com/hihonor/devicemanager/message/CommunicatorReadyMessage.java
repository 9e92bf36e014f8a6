/*
 * Carries no data; the message type alone is the signal.
 */
package com.hihonor.devicemanager.message;

/**
 * CommunicatorReadyMessage class
 *
 */
public class CommunicatorReadyMessage implements Message {
    public CommunicatorReadyMessage() {
    }
}
