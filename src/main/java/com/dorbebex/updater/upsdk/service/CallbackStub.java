/*
 * Implements both UpdateCallback stub methods as no-ops, dropping any callback set on it and any
 * result code or message it receives.
 */
package com.dorbebex.updater.upsdk.service;

import android.os.RemoteException;

import com.dorbebex.updater.upsdk.ipc.UpdateCallback;

public class CallbackStub extends UpdateCallback.UpdateCallbackStub {
    @Override
    public void setCallback(UpdateCallback callback) throws RemoteException {
    }

    @Override
    public void onResult(int resultCode, String resultMsg) throws RemoteException {
    }
}
