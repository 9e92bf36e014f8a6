package com.hihonor.deviceauthengine.callback;

/**
 * Notified when the connection to the device auth service is established or lost.
 */
public interface DevAuthConnectionCallback {

    /**
     * on service connected callback
     */
    public void onServiceConnected();

    /**
     * on service disconnected callback
     * */
    public void onServiceDisconnected();
}
