package com.hihonor.hwddmp.cloudlink;

/**
 * Receiver of push token changes (CloudLink.registerPushTokenCallback, which this version does not
 * support).
 */
public interface PushTokenCallback {
}
