/*
 * Relays bind failures and progress for a peer device from the Binder side to the client's
 * BindDeviceOperationCallback. Each call runs on the supplied executor rather than the Binder
 * thread. Both methods log first, then drop the event if the callback is missing or the executor
 * is null or shut down.
 */
package com.hihonor.devicemanager.callback;

import android.os.RemoteException;

import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.concurrent.ExecutorService;

/**
 * 绑定对端设备操作回调的实现
 */
public class BindPeerDeviceCallbackImpl extends IBindPeerDeviceCallback.Stub {
    private static final String TAG = "BindPeerDeviceCallbackImpl";
    private final DeviceManager.BindDeviceOperationCallback callback;
    private final ExecutorService executorService;

    public BindPeerDeviceCallbackImpl(DeviceManager.BindDeviceOperationCallback callback, ExecutorService executorService) {
        this.callback = callback;
        this.executorService = executorService;
    }

    @Override
    public void onFailed(String id, int errorCode, int extraCode, String failedReason) throws RemoteException {
        if (this.callback == null) {
            DMLog.i(TAG, "onFailed, no callback");
        } else {
            DMLog.i(TAG, "onFailed.");
            if (this.executorService == null || this.executorService.isShutdown()) {
                DMLog.e(TAG, "executorService is null or shutdown, return.");
            } else {
                // The arguments are passed through unchanged, and the Binder call returns as soon
                // as the task is queued, without waiting for the client.
                this.executorService.execute(() -> callback.onFailed(id, errorCode, extraCode, failedReason));
            }
        }
    }

    @Override
    public void onProgress(String id, int progress) throws RemoteException {
        if (this.callback == null) {
            DMLog.i(TAG, "onProgress, no callback");
        } else {
            DMLog.i(TAG, "onProgress.");
            if (this.executorService == null || this.executorService.isShutdown()) {
                DMLog.e(TAG, "executorService is null or shutdown, return.");
            } else {
                // Each progress report becomes a separate task, so reports reach the client in
                // order only if the executor runs tasks in submission order.
                this.executorService.execute(() -> this.callback.onProgress(id, progress));
            }
        }
    }
}
