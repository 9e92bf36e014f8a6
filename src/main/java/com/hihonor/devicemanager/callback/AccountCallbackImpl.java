/*
 * Receives the AT-expired notice over Binder and passes it to the client's AccountCallback as a
 * task on the given executor. Client code therefore does not run on the Binder thread, and this
 * call returns at once. If the callback is null, or the executor is null or shut down, the notice
 * is only logged.
 */
package com.hihonor.devicemanager.callback;

import android.os.RemoteException;

import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.concurrent.ExecutorService;

/**
 * 注册监听账号AT过期回调的回调实现
 */
public class AccountCallbackImpl extends IAccountCallback.Stub {
    private static final String TAG = "AccountCallbackImpl";
    private final DeviceManager.AccountCallback accountCallback;
    private ExecutorService executorService;

    public AccountCallbackImpl(DeviceManager.AccountCallback callback, ExecutorService executorService) {
        this.accountCallback = callback;
        this.executorService = executorService;
    }

    @Override
    public void onATExpired() throws RemoteException {
        if (this.accountCallback == null) {
            DMLog.w(TAG, "account callback from client is null.");
        } else if (this.executorService == null || this.executorService.isShutdown()) {
            DMLog.e(TAG, "executorService is null or shutdown, return.");
        } else {
            this.executorService.execute(() -> this.accountCallback.onATExpired());
        }
    }
}
