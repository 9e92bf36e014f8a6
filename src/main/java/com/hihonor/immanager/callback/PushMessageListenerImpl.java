/*
 * Receives push messages through the IPushMessageListener binder stub and passes each one to the
 * app's ImManager.PushMessageListener on the supplied executor. It does not call the listener
 * during the incoming call. A message is dropped with a log entry when no listener was given, or
 * when the executor is null or shut down.
 */
package com.hihonor.immanager.callback;

import android.os.RemoteException;

import com.hihonor.immanager.ImManager;
import com.hihonor.immanager.utils.IMLog;

import java.util.concurrent.ExecutorService;

public class PushMessageListenerImpl extends IPushMessageListener.Stub {
    private static final String TAG = "PushMsgImpl";

    private ExecutorService executorService;

    private ImManager.PushMessageListener listener;

    public PushMessageListenerImpl(ImManager.PushMessageListener listener, ExecutorService executorService) {
        this.listener = listener;
        this.executorService = executorService;
    }

    @Override
    public void onMessageReceived(String message) throws RemoteException {
        if (listener == null) {
            IMLog.i(TAG, "listener is null");
            return;
        }

        // This check comes before execute because a shut-down executor rejects new tasks. A
        // message that fails it is logged and lost, not retried or queued.
        if (executorService == null || executorService.isShutdown()) {
            IMLog.e(TAG, "executorService is null or shutdown, return.");
        } else {
            executorService.execute(() -> {
                listener.onMessageReceived(message);
            });
        }
    }
}
