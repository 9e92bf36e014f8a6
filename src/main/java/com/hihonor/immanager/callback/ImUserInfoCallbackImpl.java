/*
 * Forwards user-info results received through IImUserInfoCallback.Stub to an application
 * ImManager.ImUserInfoCallback. Both onSuccess and onFailed hop onto the ExecutorService supplied
 * at construction, so the app code runs on an executor thread and this method returns as soon as
 * the task is queued.
 */
package com.hihonor.immanager.callback;

import android.os.RemoteException;

import com.hihonor.immanager.ImManager;
import com.hihonor.immanager.utils.IMLog;

import java.util.concurrent.ExecutorService;

public class ImUserInfoCallbackImpl extends IImUserInfoCallback.Stub{
    private static final String TAG = "userInfoCallbackImpl";
    private ImManager.ImUserInfoCallback callback;
    private ExecutorService executorService;

    public ImUserInfoCallbackImpl(ImManager.ImUserInfoCallback callback,ExecutorService executorService) {
        this.callback = callback;
        this.executorService = executorService;
    }

    @Override
    public void onFailed(int errorCode, String message) throws RemoteException {
        // A missing callback is not an error here; the result is logged at info level and
        // discarded.
        if(callback == null){
            IMLog.i(TAG, "onFailure: no callback.");
            return;
        }
        // Only a non-null executor that is not shut down gets the task; otherwise the result is
        // lost and an error is logged.
        if(executorService != null && !executorService.isShutdown()){
            executorService.execute(() -> callback.onFailed(errorCode,message));
        }else{
            IMLog.e(TAG, "executorService is null or shutdown, return.");
        }
    }

    @Override
    public void onSuccess(String info) throws RemoteException {
        if(callback == null){
            IMLog.i(TAG, "onSuccess: no callback.");
            return;
        }
        if(executorService != null && !executorService.isShutdown()){
            // info is captured by the lambda and delivered later on the executor thread.
            executorService.execute(() -> callback.onSuccess(info));
        }else{
            IMLog.e(TAG, "executorService is null or shutdown, return.");
        }
    }
}
