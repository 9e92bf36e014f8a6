package com.hihonor.hwddmp.cloudlink;

/**
 * Receiver of cloud link messages by type (CloudLink.setMessageCallback, which this version does
 * not support).
 */
public interface ReceiveMessageCallback {
}
