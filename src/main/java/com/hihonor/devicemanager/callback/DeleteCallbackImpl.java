/*
 * Forwards the result of a delete request from the Binder side to the client's DeleteCallback, on
 * the supplied executor. A null callback ends the call early, and a null or shut-down executor
 * makes it log and drop the result.
 */
package com.hihonor.devicemanager.callback;

import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.concurrent.ExecutorService;

public class DeleteCallbackImpl extends IDeleteCallback.Stub {
    private static final String TAG = "DeleteCallbackImpl";
    private ExecutorService executorService;
    private DeviceManager.DeleteCallback callback;

    public DeleteCallbackImpl(DeviceManager.DeleteCallback callback, ExecutorService executorService) {
        this.callback = callback;
        this.executorService = executorService;
    }

    @Override
    public void onFailure(int errorCode) {
        if (callback == null) {
            DMLog.i(TAG, "onFailure: no callback.");
            return;
        }
        // isShutdown is checked first because a shut-down executor rejects new tasks passed to
        // execute.
        if (this.executorService == null || this.executorService.isShutdown()) {
            DMLog.e(TAG, "executorService is null or shutdown, return.");
        } else {
            this.executorService.execute(() -> this.callback.onFailure(errorCode));
        }
    }

    @Override
    public void onSuccess() {
        if (this.callback == null) {
            DMLog.i(TAG, "onSuccess: no callback.");
            return;
        }
        if (this.executorService == null || this.executorService.isShutdown()) {
            DMLog.e(TAG, "executorService is null or shutdown, return.");
        } else {
            this.executorService.execute(() -> this.callback.onSuccess());
        }
    }
}
