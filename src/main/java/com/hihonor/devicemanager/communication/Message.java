package com.hihonor.devicemanager.communication;

/**
 * Interconnection channel message.
 *
 */
public class Message {
    /**
     * invalid message type
     */
    public static final int INVALID_MSG_TYPE = -1;

    private static final String TAG = "Message";

    /**
     * Message from nearby Honor device.
     */
    public static final int NEARBY_MSG_OF_HONOR_DEV = 0;

    /**
     * Message from nearby third party ble device.
     */
    public static final int NEARBY_MSG_OF_TRIPARTITE_BLE_DEV = 1;

    protected String remoteId;

    // MessageType
    protected int messageType;

    /**
     * The array is stored and returned by getData without a copy, so changes made through either
     * reference are seen by both.
     */
    protected byte[] data;

    /**
     * receive Message.
     *
     * @param remoteId remoid of Message.
     * @param messageType messageType of Message.
     * @param data data of Message.
     */
    public Message(String remoteId, int messageType, byte[] data) {
        this.remoteId = remoteId;
        // Expected to be NEARBY_MSG_OF_HONOR_DEV, NEARBY_MSG_OF_TRIPARTITE_BLE_DEV or
        // INVALID_MSG_TYPE, but the value is not checked.
        this.messageType = messageType;
        this.data = data;
    }

    /**
     * get data.
     *
     * @return data.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * get message type.
     *
     * @return type.
     */
    public int getMessageType() {
        return messageType;
    }

    /**
     * getRemoteId.
     *
     * @return remoteId.
     */
    public String getRemoteId() {
        return remoteId;
    }
}
