/*
 * Implements the receiving side of IVerifyCallback. Stub.onTransact calls these methods with the
 * string read from the parcel, and each one forwards it unchanged to the app's
 * DeviceManager.VerifyCallback as a task on the given executor. A missing callback, or a null or
 * shut-down executor, drops the result after logging.
 */
package com.hihonor.devicemanager.callback;

import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.concurrent.ExecutorService;

public class VerifyCallbackImpl extends IVerifyCallback.Stub {
    private static final String TAG = "VerifyCallbackImpl";

    private DeviceManager.VerifyCallback callback;
    private ExecutorService executorService;

    public VerifyCallbackImpl(DeviceManager.VerifyCallback callback,
        ExecutorService executorService) {
        this.callback = callback;
        this.executorService = executorService;
    }

    /**
     * For a failure, the string is whatever the sender wrote as extra info, passed on as is.
     */
    public void onDeviceVerifyFail(String deviceId) {
        if (callback == null) {
            DMLog.i(TAG, "onFailure: no callback.");
            return;
        }

        if (executorService == null || executorService.isShutdown()) {
            DMLog.e(TAG, "executorService is null or shutdown, return.");
            return;
        }
        // The callback runs later on the executor. This method returns to onTransact at once, so
        // the sender's reply does not wait for the app callback.
        executorService.execute(() -> callback.onDeviceVerifyFail(deviceId));
    }

    public void onDeviceVerifyPass(String deviceId) {
        if (callback == null) {
            DMLog.i(TAG, "onSuccess: no callback.");
            return;
        }

        if (executorService == null || executorService.isShutdown()) {
            DMLog.e(TAG, "executorService is null or shutdown, return.");
            return;
        }
        executorService.execute(() -> callback.onDeviceVerifyPass(deviceId));
    }
}
