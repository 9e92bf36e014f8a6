/*
 * Receives the logout-success notice over Binder and queues a call to the client's
 * AccountLogoutCallback on the given executor, keeping client code off the Binder thread. If the
 * callback is null, or the executor is null or shut down, the notice is logged and dropped.
 */
package com.hihonor.devicemanager.callback;

import android.os.RemoteException;

import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.concurrent.ExecutorService;

/**
 * 注册监听账号注销成功的回调实现
 */
public class AccountLogoutCallbackImpl extends IAccountLogoutCallback.Stub {
    private static final String TAG = "AccountLogoutCallbackImpl";
    private final DeviceManager.AccountLogoutCallback callback;
    private ExecutorService executorService;

    public AccountLogoutCallbackImpl(DeviceManager.AccountLogoutCallback callback,ExecutorService executorService) {
        this.callback = callback;
        this.executorService = executorService;
    }

    @Override
    public void onLogoutSuccess() throws RemoteException {
        if (this.callback == null) {
            DMLog.w(TAG, "account callback from client is null.");
        } else if (this.executorService == null || this.executorService.isShutdown()) {
            DMLog.e(TAG, "executorService is null or shutdown, return.");
        } else {
            this.executorService.execute(callback::onLogoutSuccess);
        }

    }
}
