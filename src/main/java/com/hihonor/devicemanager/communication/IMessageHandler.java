package com.hihonor.devicemanager.communication;

/**
 * The message has arrived.
 *
 */
public interface IMessageHandler {
    /**
     * message data.
     *
     * @param msg Message
     */
    void onMessage(Message msg);
}
