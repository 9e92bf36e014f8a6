package com.hihonor.dornero.api;

import android.os.RemoteException;

/**
 * DorneRoCommonApi
 */
public interface DorneRoCommonApi {
    /**
     * queryDeviceInfo
     */
    void queryDeviceInfo(String deviceKeysJson, Callback callback) throws RemoteException;

    /**
     * changeEnvironment
     */
    void changeEnvironment(String envJson, Callback callback) throws RemoteException;

    /**
     * getSwitchStatus
     */
    void getSwitchStatus(String keysJson, Callback callback) throws RemoteException;
}
