/*
 * Relays the outcome of a device refresh from the Binder side to the client's RefreshCallback,
 * running it on the supplied executor. Both paths log the event, then drop it if the callback is
 * null or the executor is null or shut down.
 */
package com.hihonor.devicemanager.callback;

import android.os.RemoteException;

import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 提供设备刷新回调接口的实现
 */
public class DeviceRefreshCallbackImpl extends IDeviceRefreshCallback.Stub {
    private static final String TAG = "RefreshCallbackImpl";
    private final DeviceManager.RefreshCallback callback;
    private final ExecutorService executorService;

    public DeviceRefreshCallbackImpl(DeviceManager.RefreshCallback callback, ExecutorService executorService) {
        this.callback = callback;
        this.executorService = executorService;
    }

    @Override
    public void onRefreshFailed(int errorCode) throws RemoteException {
        if (this.callback == null) {
            DMLog.i(TAG, "onRefreshFailed, no callback");
        } else {
            DMLog.i(TAG, "onRefreshFailed.");
            if (this.executorService == null || this.executorService.isShutdown()) {
                DMLog.e(TAG, "executorService is null or shutdown, return.");
            } else {
                this.executorService.execute(() -> this.callback.onRefreshFailed(errorCode));
            }
        }
    }

    @Override
    public void onRefreshSuccess(List<String> list) throws RemoteException {
        if (this.callback == null) {
            DMLog.i(TAG, "onRefreshSuccess, no callback");
        } else {
            DMLog.i(TAG, "onRefreshSuccess.");
            if (this.executorService == null || this.executorService.isShutdown()) {
                DMLog.e(TAG, "executorService is null or shutdown, return.");
            } else {
                // The list received over Binder is handed to the client as is; the task runs later
                // on the executor, after this Binder call has returned.
                this.executorService.execute(() -> this.callback.onRefreshSuccess(list));
            }
        }
    }
}
