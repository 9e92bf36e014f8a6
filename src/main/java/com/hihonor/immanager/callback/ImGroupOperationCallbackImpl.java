/*
 * Passes group-operation results that arrive as Binder calls on to an application
 * ImManager.ImGroupOperationCallback, re-posting each onSuccess or onFailed to the given
 * ExecutorService so the app code runs on an executor thread, not the thread that delivered the
 * call. Callback and executor are both fixed at construction.
 */
package com.hihonor.immanager.callback;

import com.hihonor.immanager.ImManager;
import com.hihonor.immanager.utils.IMLog;

import java.util.concurrent.ExecutorService;

public class ImGroupOperationCallbackImpl extends IImGroupOperationCallback.Stub{
    private static final String TAG = "ImGroupOperationCallbackImpl";
    private ImManager.ImGroupOperationCallback callback;
    private ExecutorService executorService;

    public ImGroupOperationCallbackImpl(ImManager.ImGroupOperationCallback callback,ExecutorService executorService) {
        this.callback = callback;
        this.executorService = executorService;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        // A null callback means no listener; the result is logged and dropped.
        if(callback == null){
            IMLog.i(TAG, "onFailure: no callback.");
            return;
        }
        // Results are handed off only to a live executor; if it is null or shut down, the result
        // is dropped with an error log and the app callback never runs.
        if(executorService != null && !executorService.isShutdown()){
            // The lambda captures errorCode and message, so this method returns once the task is
            // queued.
            executorService.execute(() -> callback.onFailed(errorCode,message));
        }else{
            IMLog.e(TAG, "executorService is null or shutdown, return.");
        }
    }

    @Override
    public void onSuccess(String info) {
        if(callback == null){
            IMLog.i(TAG, "onSuccess: no callback.");
            return;
        }
        if(executorService != null && !executorService.isShutdown()){
            executorService.execute(() -> callback.onSuccess(info));
        }else{
            IMLog.e(TAG, "executorService is null or shutdown, return.");
        }
    }
}
