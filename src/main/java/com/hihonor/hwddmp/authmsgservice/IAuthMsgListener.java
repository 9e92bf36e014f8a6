package com.hihonor.hwddmp.authmsgservice;

/**
 * Auth MessageService listener
 */
public interface IAuthMsgListener {
    /**
     * callback which notify auth message channel been opened
     *
     * @param authMsgChannelId the auth message channel id
     * @param oppositeDeviceId the opposite device unique id
     * @param serviceId        the service id which message send to
     * @param isServer         whether or not it's a server channel
     */
    void onChannelOpened(long authMsgChannelId, String oppositeDeviceId, String serviceId, boolean isServer);

    /**
     * callback which notify auth message channel been closed
     *
     * @param authMsgChannelId the auth message channel id
     * @param oppositeDeviceId the opposite device unique id
     */
    void onChannelClosed(long authMsgChannelId, String oppositeDeviceId);

    /**
     * callback which notify message received on a message channel
     *
     * @param authMsgChannelId the auth message channel id
     * @param data             auth message
     */
    void onMsgReceived(long authMsgChannelId, byte[] data);

    /**
     * callback which notify service been died
     */
    void onServiceDied();
}
