/*
 * Passes resource-operation results received through the Binder stub on to an application
 * ImManager.ImResourceOperationCallback. Each onSuccess or onFailed is re-posted to the
 * ExecutorService given at construction, so the app callback runs on an executor thread rather
 * than the calling thread.
 */
package com.hihonor.immanager.callback;

import com.hihonor.immanager.ImManager;
import com.hihonor.immanager.utils.IMLog;

import java.util.concurrent.ExecutorService;

public class ImResourceOperationCallbackImpl extends IImResourceOperationCallback.Stub{
    private static final String TAG = "ImResourceOperationCallbackImpl";
    private ImManager.ImResourceOperationCallback callback;
    private ExecutorService executorService;

    public ImResourceOperationCallbackImpl(ImManager.ImResourceOperationCallback callback,ExecutorService executorService) {
        this.callback = callback;
        this.executorService = executorService;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        // Without a callback there is nobody to notify, so the failure is only logged.
        if(callback == null){
            IMLog.i(TAG, "onFailure: no callback.");
            return;
        }
        // A null or shut-down executor drops the result with an error log; the app callback is not
        // called.
        if(executorService != null && !executorService.isShutdown()){
            executorService.execute(() -> callback.onFailed(errorCode,message));
        }else{
            IMLog.e(TAG, "executorService is null or shutdown, return.");
        }
    }

    @Override
    public void onSuccess(String info){
        if(callback == null){
            IMLog.i(TAG, "onSuccess: no callback.");
            return;
        }
        if(executorService != null && !executorService.isShutdown()){
            // Queuing the lambda lets this method return before the app callback sees info.
            executorService.execute(() -> callback.onSuccess(info));
        }else{
            IMLog.e(TAG, "executorService is null or shutdown, return.");
        }
    }
}
