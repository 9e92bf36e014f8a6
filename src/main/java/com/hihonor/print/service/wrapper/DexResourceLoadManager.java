/*
 * Makes a named downloadable resource available by binding to ResourceManager, starting a download
 * task, and queuing listeners until an outcome arrives. Requests from loadDexResource and all
 * ResourceManager callbacks are posted to a main-looper Handler, so the changes they make to
 * loadState and listeners happen on that thread. loadState moves from NO_DEX through BIND and IDLE
 * to DOWNLOADING. It ends at ENABLE on success, after which the service is dropped and later
 * requests succeed at once. Failures return to IDLE so the next request tries again. Listeners get
 * 0 on success or -1 on failure.
 */
package com.hihonor.print.service.wrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.hwddmp.resourcemanage.DownloadInfo;
import com.hihonor.hwddmp.resourcemanage.IBindCallback;
import com.hihonor.hwddmp.resourcemanage.IResourceNotify;
import com.hihonor.hwddmp.resourcemanage.ResourceManager;
import com.hihonor.hwddmp.resourcemanage.ResourceState;
import com.hihonor.print.util.HnPrintSdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * dex资源加载管理
 *
 */
public class DexResourceLoadManager {
    private static final String TAG = "DexResourceLoadManager";

    /**
     * Values held in loadState; NO_DEX is the starting value.
     */
    private static final int LOADING_STATE_NO_DEX = 1;

    private static final int LOADING_STATE_BIND = 2;

    private static final int LOADING_STATE_IDLE = 3;

    private static final int LOADING_STATE_DISCONNECTED = 4;

    private static final int LOADING_STATE_DOWNLOADING = 5;

    private static final int LOADING_STATE_ENABLE = 6;

    /**
     * Listeners waiting on the current attempt; each is added once, and the list is cleared after
     * each success or failure.
     */
    public final List<LoadResultListener> listeners = new ArrayList<>();

    public Context context;

    /**
     * Set to null once the resource is enabled, so the null checks below turn later connect and
     * download calls into no-ops.
     */
    public ResourceManager resourceManager;

    public Handler handler;

    public int loadState;

    public final String resourceName;

    public DexResourceLoadManager(Context context, String resourceName) {
        this.context = context;
        this.resourceManager = ResourceManager.getInstance(context);
        this.handler = new Handler(Looper.getMainLooper());
        this.loadState = LOADING_STATE_NO_DEX;
        this.resourceName = resourceName;
    }

    public final void connectResourceService() {
        HnPrintSdkLog.d(TAG, "connectResourceService");
        if (resourceManager != null) {
            // BIND marks a connection in progress, so a request arriving in this state only waits.
            loadState = LOADING_STATE_BIND;
            resourceManager.connectResourceService(new IBindCallback() {
                @Override
                public void onServiceConnected() {
                    HnPrintSdkLog.d(TAG, "onServiceConnected");
                    if (handler != null) {
                        // Both binder callbacks are reposted to the handler before any state
                        // changes.
                        handler.sendMessage(Message.obtain(handler, DexResourceLoadManager.this::handleServiceConnected));
                    }
                }

                @Override
                public void onServiceDisconnected() {
                    HnPrintSdkLog.d(TAG, "onServiceDisconnected");
                    if (handler != null) {
                        handler.sendMessage(
                                Message.obtain(handler, DexResourceLoadManager.this::handleServiceDisconnected));
                    }
                }
            });
        }
    }

    public final void handleLoadDexResource(LoadResultListener listener) {
        HnPrintSdkLog.d(TAG, "handleLoadDexResource, mResourceLoadState = " + loadState);
        // ENABLE answers at once without queuing; IDLE starts a download; NO_DEX or DISCONNECTED
        // reconnects; BIND and DOWNLOADING only wait.
        if (loadState == LOADING_STATE_ENABLE) {
            if (listener != null) {
                listener.onResult(0);
            }
            return;
        } else if (loadState == LOADING_STATE_IDLE) {
            startDownloadTask();
        } else if (loadState == LOADING_STATE_NO_DEX || loadState == LOADING_STATE_DISCONNECTED) {
            connectResourceService();
        } else {
            HnPrintSdkLog.d(TAG, "handleLoadDexResource, do nothing just wait!");
        }

        // Queuing after the call above still catches the outcome, because the outcome arrives as a
        // later handler message. The contains check means a listener that asks twice is called
        // once.
        if (listener != null && listeners.contains(listener) == false) {
            listeners.add(listener);
        }
    }

    public final void handleServiceConnected() {
        HnPrintSdkLog.d(TAG, "handleOnServiceConnected");
        // Connecting goes straight to IDLE, then the download starts.
        loadState = LOADING_STATE_IDLE;
        startDownloadTask();
    }

    public final void handleServiceDisconnected() {
        HnPrintSdkLog.d(TAG, "onServiceDisconnected");
        // After ENABLE the service was dropped on purpose, so that state is kept; otherwise
        // DISCONNECTED makes the next request reconnect.
        if (loadState != LOADING_STATE_ENABLE) {
            loadState = LOADING_STATE_DISCONNECTED;
        }
    }

    public final void handleProcessNotify(int downloadId, int bytesDownload, int bytesTotal) {
        HnPrintSdkLog.d(TAG, "handleResourceNotifyOnProcess");
        loadState = LOADING_STATE_DOWNLOADING;
    }

    public final void handleResultNotify(ResourceState resourceState) {
        HnPrintSdkLog.d(TAG, "handleResourceNotifyOnResult");
        // ALREADY_UPDATED is the only success. The notifier is unregistered and the service
        // dropped before listeners get 0; any other state returns to IDLE and listeners get -1.
        if (resourceState == ResourceState.ALREADY_UPDATED) {
            loadState = LOADING_STATE_ENABLE;
            if (resourceManager != null) {
                resourceManager.unregisterResourceNotifier();
                resourceManager.disconnectResourceService();
                resourceManager = null;
            }
            for (LoadResultListener listener : listeners) {
                if (listener != null) {
                    listener.onResult(0);
                }
            }
        } else {
            loadState = LOADING_STATE_IDLE;
            for (LoadResultListener listener : listeners) {
                if (listener != null) {
                    listener.onResult(-1);
                }
            }
        }
        listeners.clear();
    }

    public final void handleStateNotify(DownloadInfo downloadInfo) {
        // A null info fails every waiting listener.
        if (downloadInfo == null) {
            HnPrintSdkLog.d(TAG, "handleResourceNotifyOnState, downloadInfo is null!");
            loadState = LOADING_STATE_IDLE;
            for (LoadResultListener listener : listeners) {
                if (listener != null) {
                    listener.onResult(-1);
                }
            }
            listeners.clear();
            return;
        }
        HnPrintSdkLog.d(TAG, "handleResourceNotifyOnState, resourceState: " + downloadInfo.getResourceState());
        // A resource already up to date completes like the success case of handleResultNotify.
        if (downloadInfo.getResourceState() == ResourceState.ALREADY_UPDATED) {
            loadState = LOADING_STATE_ENABLE;
            if (resourceManager != null) {
                resourceManager.unregisterResourceNotifier();
                resourceManager.disconnectResourceService();
                resourceManager = null;
            }
            for (LoadResultListener listener : listeners) {
                if (listener != null) {
                    listener.onResult(0);
                }
            }
            listeners.clear();
            return;
        } else if (downloadInfo.getResourceState() == ResourceState.NEED_DOWNLOAD
                || downloadInfo.getResourceState() == ResourceState.NEED_UPDATE) {
            // A download or update is needed: command 1 is sent for the reported download id, and
            // listeners stay queued for the result callback.
            loadState = LOADING_STATE_DOWNLOADING;
            resourceManager.sendCommand(downloadInfo.getDownloadId(), 1);
        } else {
            // Other states go back to IDLE without answering, so the queued listeners wait for a
            // later outcome.
            loadState = LOADING_STATE_IDLE;
        }
    }

    public final void dispatchLoadRequest(final LoadResultListener listener) {
        handleLoadDexResource(listener);
    }

    public final void onDownloadStartFailed() {
        loadState = LOADING_STATE_IDLE;
        for (LoadResultListener listener : listeners) {
            if (listener != null) {
                listener.onResult(-1);
            }
        }
        listeners.clear();
    }

    public final void runDownloadTask() {
        if (resourceManager != null) {
            HnPrintSdkLog.d(TAG, "startDownloadTask real started");
            // Runs on the executor thread; a negative result means the task did not start, and the
            // failure is posted back to the handler.
            int startDownloadTaskResult = resourceManager.startDownloadTask(resourceName);
            if (startDownloadTaskResult < 0) {
                HnPrintSdkLog.d(TAG, "startDownloadTask failed!");
                if (handler != null) {
                    handler.post(DexResourceLoadManager.this::onDownloadStartFailed);
                }
            }
        }
    }

    /**
     * 加载dex资源，结果通过listener回调
     *
     * @param listener 加载结果回调
     */
    public void loadDexResource(final LoadResultListener listener) {
        HnPrintSdkLog.d(TAG, "loadDexResource");
        if (handler != null) {
            // Posting the request lets handleLoadDexResource run on the main thread whatever
            // thread calls this.
            handler.sendMessage(Message.obtain(handler, () -> dispatchLoadRequest(listener)));
        }
    }

    public final void startDownloadTask() {
        HnPrintSdkLog.d(TAG, "startDownloadTask");
        if (resourceManager != null) {
            // The notifier is registered before the task starts, so early notifications reach this
            // manager.
            resourceManager.registerResourceNotifier(resourceNotifier);
            loadState = LOADING_STATE_DOWNLOADING;
            // A one-thread executor runs the start call away from the handler thread; shutdown
            // lets that thread end after its single task.
            ThreadPoolExecutor taskLoadDexResource = new ThreadPoolExecutor(1, 1, 0L,
                    TimeUnit.MICROSECONDS, new ArrayBlockingQueue<>(500));
            taskLoadDexResource.submit(() -> {
                runDownloadTask();
            });
            taskLoadDexResource.shutdown();
        }
    }

    /**
     * Relays progress, result and state notifications to their handle methods through the main
     * handler.
     */
    public final IResourceNotify resourceNotifier = new IResourceNotify() {
        @Override
        public void onProcess(final int downloadId, final int bytesDownload, final int bytesTotal) {
            HnPrintSdkLog.d(TAG, "onProcess: downloadId = " + downloadId + ", bytesDownload = " + bytesDownload
                    + ", bytesTotal = " + bytesTotal);
            if (handler != null) {
                handler.sendMessage(Message.obtain(handler,
                        () -> handleProcessNotify(downloadId, bytesDownload, bytesTotal)));
            }
        }

        @Override
        public void onResult(final int taskId, final ResourceState resourceState) {
            HnPrintSdkLog.d(TAG, "onResult, result = " + taskId + ", resourceState = " + resourceState);
            if (handler != null) {
                handler.sendMessage(Message.obtain(handler, () -> handleResultNotify(resourceState)));
            }
        }

        @Override
        public void onState(DownloadInfo downloadInfo) {
            HnPrintSdkLog.d(TAG, "onState");
            if (handler != null) {
                handler.sendMessage(Message.obtain(handler, () -> handleStateNotify(downloadInfo)));
            }
        }
    };

    /**
     * 加载结果回调
     *
     */
    public interface LoadResultListener {
        /**
         * 加载结果
         *
         * @param result 0-成功，-1-失败
         */
        void onResult(int result);
    }
}
