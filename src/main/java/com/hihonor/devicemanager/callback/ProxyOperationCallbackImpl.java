/*
 * Receives operation results over Binder and hands each one to the app's
 * DeviceManager.ProxyOperationCallback on the given executor, so app code does not run on the
 * Binder thread. Each method drops the event, logging only, when there is no callback or the
 * executor is null or shut down.
 */
package com.hihonor.devicemanager.callback;

import android.os.RemoteException;

import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.concurrent.ExecutorService;

public class ProxyOperationCallbackImpl extends IProxyOperationCallback.Stub {
    private static final String TAG = "ProxyOperCallbackImpl";

    private final DeviceManager.ProxyOperationCallback callback;
    private final ExecutorService executorService;

    public ProxyOperationCallbackImpl(DeviceManager.ProxyOperationCallback callback,
        ExecutorService executorService) {
        this.callback = callback;
        this.executorService = executorService;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) throws RemoteException {
        if (callback == null) {
            DMLog.i(TAG, "onRegisterFailed, no callback");
            return;
        }
        // A shut-down executor accepts no new tasks, so the event is dropped here with a log line
        // instead of being submitted.
        if (executorService == null || executorService.isShutdown()) {
            DMLog.i(TAG, "executorService is null or shutdown, return");
            return;
        }
        // The lambda captures errorCode and errorMsg, so the callback still gets these values
        // after this method has returned.
        executorService.execute(() -> callback.onFailed(errorCode, errorMsg));
    }

    @Override
    public void onSuccess() throws RemoteException {
        if (callback == null) {
            DMLog.i(TAG, "onRegisterSuccess: no callback.");
            return;
        }
        if (executorService == null || executorService.isShutdown()) {
            DMLog.i(TAG, "executorService is null or shutdown, return.");
            return;
        }
        // This method returns as soon as the task is queued, so the remote side does not wait for
        // the app callback to finish.
        executorService.execute(callback::onSuccess);
    }
}
