/*
 * Callback pair reporting whether a virtual channel session succeeded or failed.
 */
package com.hihonor.hwddmp.servicebus.vchannel;

public interface VChannelListener {
    void OnSessionSuccess(String sessionInfo, long channelId);
    void OnSessionFailed(String sessionInfo, long channelId);
}
