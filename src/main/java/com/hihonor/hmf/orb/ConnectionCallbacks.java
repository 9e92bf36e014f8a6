package com.hihonor.hmf.orb;

import com.hihonor.hmf.orb.exception.ConnectRemoteException;

/**
 * Callback to the application to notice the connecting result.
 */
public interface ConnectionCallbacks {
    /**
     * Called when connected.
     *
     * @see #onError(ConnectRemoteException)
     * @see #onDisconnected()
     */
    void onConnected();

    /**
     * Called when connecting failed.
     *
     * @param error the reason to fail.
     * @see #onDisconnected()
     */
    void onError(ConnectRemoteException error);

    /**
     * Called when disconnected after a connected succeed.
     *
     * @see #onConnected()
     */
    void onDisconnected();
}
