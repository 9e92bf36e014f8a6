package com.hihonor.hwddmp.servicebus;

/**
 * The last auth handshake message sent or received on a connection, kept per device by
 * BigDataErrorInfo for its fault reports.
 */
public enum TypeAuthProgressState {
    DATA_TYPE_DEVICE_ID_SEND,
    DATA_TYPE_DEVICE_ID_RECEIVED,
    DATA_TYPE_SYNC_SEND,
    DATA_TYPE_SYNC_RECEIVED,
    DATA_TYPE_PACKEX_SEND,
    DATA_TYPE_PACKEX_RECEIVED,
    DATA_TYPE_CLOSE_ACK_SEND,
    DATA_TYPE_CLOSE_ACK_RECEIVED
}
