/*
 * Registers a binder callback with the remote IM manager and forwards its change notifications to
 * a client-supplied service-ready callback. start creates a handler thread, asks the service once
 * through getSimpleData whether it is already usable, and registers the Dispatcher with watchIM;
 * stop quits that thread and unregisters with unWatchIM. Notifications move from the binder thread
 * to the handler thread, and a ServiceReady notification is then handed to the configured
 * executor, which invokes the callback. setExecutorService and setServiceReadyCallback should run
 * before start, because both start and dispatch read what they set.
 */
package com.hihonor.immanager.request.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;

import com.hihonor.immanager.IImManager;
import com.hihonor.immanager.ImManager;
import com.hihonor.immanager.im.IIMWatcher;
import com.hihonor.immanager.notification.IMChangeNotification;
import com.hihonor.immanager.request.IMUnWatchRequest;
import com.hihonor.immanager.request.IMWatchRequest;
import com.hihonor.immanager.utils.IMLog;

import java.util.concurrent.ExecutorService;

public class ImWatcher {
    private static final String TAG = "Watcher";

    /**
     * Guards serviceReadyCallback and the unwatch call, while executorLock guards executorService;
     * submitting a task holds executorLock, and the submitted task takes this lock when it runs.
     */
    private final Object lock = new Object();

    private final Object executorLock = new Object();

    /**
     * The same Dispatcher binder is passed to both watchIM and unWatchIM.
     */
    private final Dispatcher dispatcher = new Dispatcher();

    private Handler imHandler;

    private final String clientId;
    private IImManager remote;

    private ExecutorService executorService;

    private ImManager.ServiceReadyCallback serviceReadyCallback;

    private HandlerThread handlerThread;

    public ImWatcher(String clientId) {
        this.clientId = clientId;
    }

    /**
     * The key is preset to false, so the result stays false unless getSimpleData puts true into
     * the same bundle; a RemoteException also counts as not ready.
     */
    private boolean checkServiceUsable(IImManager remote) {
        try {
            Bundle data = new Bundle();
            data.putBoolean("checkServiceUsableKey", false);
            remote.getSimpleData(data);
            return data.getBoolean("checkServiceUsableKey");
        } catch (RemoteException e) {
            IMLog.w(TAG, "checkSerUsable catch a remote exception");
            return false;
        }
    }

    public void setExecutorService(ExecutorService executorSvc) {
        synchronized (executorLock) {
            executorService = executorSvc;
        }
    }

    public void setServiceReadyCallback(ImManager.ServiceReadyCallback callback) {
        synchronized (lock) {
            serviceReadyCallback = callback;
        }
    }

    public void start(IImManager remote) {
        if (remote == null) {
            IMLog.w(TAG, "start: remote null");
            return;
        }
        // Every start builds a fresh looper thread, and onNotify later posts work onto it through
        // imHandler.
        handlerThread = new HandlerThread("imChangeHandler");
        handlerThread.start();
        imHandler = new Handler(handlerThread.getLooper());
        // If the service already reports ready, the callback fires at once rather than waiting for
        // a ServiceReady notification.
        if (checkServiceUsable(remote)) {
            IMLog.i(TAG, "service has been ready");
            synchronized (executorLock) {
                // With no usable executor the ready callback cannot be scheduled, so this path
                // logs an error and leaves start.
                if (executorService == null || executorService.isShutdown()) {
                    IMLog.e(TAG, "executorSvc is null or shutdown, return.");
                    return;
                }
                executorService.execute(() -> {
                    synchronized (lock) {
                        if (serviceReadyCallback != null) {
                            serviceReadyCallback.onServiceReady();
                        }
                    } }
                );
            }
        }
        this.remote = remote;
        try {
            // A failed registration is only logged and not retried, so no notifications will
            // arrive until start is called again.
            remote.watchIM(new IMWatchRequest(clientId, dispatcher));
        } catch (RemoteException e) {
            IMLog.e(TAG, "Failed to add watcher to remote");
        }
    }

    /**
     * Works on the remote passed in, not the stored field; a null remote still quits the thread
     * but skips unregistering.
     */
    public void stop(IImManager remote) {
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        IMLog.i(TAG, "stop: clear observers done");
        synchronized (lock) {
            if (remote != null) {
                try {
                    remote.unWatchIM(new IMUnWatchRequest(clientId, dispatcher));
                } catch (RemoteException e) {
                    IMLog.e(TAG, "Failed to delete watcher to remote");
                }
            }
        }
    }

    public final class Dispatcher extends IIMWatcher.Stub {
        private Dispatcher() {
        }

        /**
         * Runs on the handler thread, or on a throwaway thread when no handler exists yet.
         */
        private void dispatch(IMChangeNotification notification) {
            IMChangeNotification.IMChangeType changType = notification.getChangeType();
            if (changType == null) {
                IMLog.e(TAG, "changType is null");
                return;
            }
            IMLog.i(TAG, "changeType:" + changType);
            synchronized (executorLock) {
                if (executorService == null || executorService.isShutdown()) {
                    IMLog.e(TAG, "executorSvc is null or shutdown, return.");
                    return;
                }
                // Only ServiceReady leads to an action; it is run on the executor under lock, so
                // it cannot overlap with setServiceReadyCallback replacing the callback.
                if (changType == IMChangeNotification.IMChangeType.ServiceReady) {
                    executorService.execute(
                            () -> {
                                synchronized (lock) {
                                    if (serviceReadyCallback != null) {
                                        IMLog.i(TAG, "onServiceReady");
                                        serviceReadyCallback.onServiceReady();
                                    } else {
                                        IMLog.i(TAG, "serviceReadyCallback is null");
                                    }
                                } });
                    return;
                }
            }
            // Other change types are not handled
            switch (notification.getChangeType()) {
                default:
                    break;
            }
        }

        @Override
        public void onNotify(IMChangeNotification notification) throws RemoteException {
            if (notification == null) {
                IMLog.i(TAG, "notification is null");
                return;
            }
            if (imHandler != null) {
                imHandler.post(() -> dispatch(notification));
            } else {
                // Before start has created imHandler, each notification gets its own new thread,
                // so the order of dispatch is not guaranteed.
                new Thread(() -> dispatch(notification)).start();
            }
        }
    }
}
