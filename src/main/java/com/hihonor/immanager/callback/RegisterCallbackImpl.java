/*
 * Passes the result of a registration request from the IRegisterCallback binder stub to the app's
 * ImManager.RegisterCallback, posting either onFailed or onSuccess onto the supplied executor.
 * Both paths use the same guards. A missing callback is logged at info level and ignored. A null
 * or shut-down executor logs an error and drops the result.
 */
package com.hihonor.immanager.callback;

import com.hihonor.immanager.ImManager;
import com.hihonor.immanager.utils.IMLog;

import java.util.concurrent.ExecutorService;

public class RegisterCallbackImpl extends IRegisterCallback.Stub {
    private static final String TAG = "RegisterCallbackImpl";

    private ImManager.RegisterCallback callback;

    private ExecutorService executorService;

    public RegisterCallbackImpl(ImManager.RegisterCallback callback, ExecutorService executorService) {
        this.callback = callback;
        this.executorService = executorService;
    }

    /**
     * The reason code and message are forwarded unchanged; no reason values are mapped here.
     */
    @Override
    public void onFailed(int reason, String message) {
        if (callback == null) {
            IMLog.i(TAG, "onFailure: no callback.");
            return;
        }

        if (executorService == null || executorService.isShutdown()) {
            IMLog.e(TAG, "executorService is null or shutdown, return.");
        } else {
            executorService.execute(() -> {
                callback.onFailed(reason, message);
            });
        }
    }

    /**
     * userId and timestamp are captured by the task and reach the callback only when the executor
     * runs it, which may be after this method has returned.
     */
    @Override
    public void onSuccess(long userId, long timestamp) {
        if (callback == null) {
            IMLog.i(TAG, "onSuccess: no callback.");
            return;
        }
        if (executorService == null || executorService.isShutdown()) {
            IMLog.e(TAG, "executorService is null or shutdown, return.");
        } else {
            executorService.execute(() -> {
                callback.onSuccess(userId, timestamp);
            });
        }
    }
}
