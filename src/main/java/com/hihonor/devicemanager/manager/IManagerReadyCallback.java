package com.hihonor.devicemanager.manager;

/**
 * IManagerReadyCallback interface
 *
 */
public interface IManagerReadyCallback {
    /**
     * onReady
     */
    void onReady();
}
