/*
 * Forwards user-operation results received through IImUserOperationCallback.Stub to an application
 * ImManager.ImUserOperationCallback. Each result is queued on the ExecutorService passed at
 * construction, so the app callback runs on an executor thread and the calling thread goes back to
 * waiting for the next call once the task is queued.
 */
package com.hihonor.immanager.callback;

import android.os.RemoteException;

import com.hihonor.immanager.ImManager;
import com.hihonor.immanager.utils.IMLog;

import java.util.concurrent.ExecutorService;

public class ImUserOperationCallbackImpl extends IImUserOperationCallback.Stub {
    private static final String TAG = "RegisterCallbackImpl";
    private ImManager.ImUserOperationCallback callback;
    private ExecutorService executorService;

    public ImUserOperationCallbackImpl(ImManager.ImUserOperationCallback callback, ExecutorService executorService) {
        this.callback = callback;
        this.executorService = executorService;
    }

    @Override
    public void onFailed(int errorCode, String message) throws RemoteException {
        // With no callback registered, the failure is logged and ignored.
        if(callback == null){
            IMLog.i(TAG, "onFailure: no callback.");
            return;
        }
        // The task is queued only on a live executor; a null or shut-down one drops the result
        // with an error log.
        if(executorService != null && !executorService.isShutdown()){
            executorService.execute(() -> callback.onFailed(errorCode,message));
        }else{
            IMLog.e(TAG, "executorService is null or shutdown, return.");
        }
    }

    @Override
    public void onSuccess() throws RemoteException {
        if(callback == null){
            IMLog.i(TAG, "onSuccess: no callback.");
            return;
        }
        if(executorService != null && !executorService.isShutdown()){
            // onSuccess carries no data, so the queued task only signals completion to the app.
            executorService.execute(() -> callback.onSuccess());
        }else{
            IMLog.e(TAG, "executorService is null or shutdown, return.");
        }
    }
}
