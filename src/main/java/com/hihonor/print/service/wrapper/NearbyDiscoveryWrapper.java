/*
 * Runs nearby-device discovery through a DiscoverManager on a HandlerThread owned by this class.
 * bindServiceInner starts the thread and binds the manager; start, stop and destroy requests are
 * all posted to that thread, so teardown runs after requests already queued. When the manager is
 * not bound yet, a start is parked in pendingTasks and re-posted to the discovery thread when that
 * task runs. Found devices go to the caller's DiscoveryCallback, while discovery success and
 * failure are only logged.
 */
package com.hihonor.print.service.wrapper;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.hihonor.hwddmp.client.DiscoverManager;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.IDiscoveryCallback;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.print.util.HnPrintSdkLog;

/**
 * Device clients use for discover nearby devices
 *
 */
public class NearbyDiscoveryWrapper extends NearbyWrapper {
    private static final String TAG = "NearbyDiscoveryWrapper";
    /**
     * Set in bindServiceInner and cleared on the discovery thread in handleDestroyInner; its
     * presence is what isServiceBound reports.
     */
    private DiscoverManager discoverManager;
    /**
     * The handler exists only while this thread runs, and every start, stop and destroy goes
     * through it.
     */
    private HandlerThread discoveryThread;
    private Handler discoveryHandler;

    /**
     * Receives each DeviceInfo found by a started discovery; there is no failure method.
     */
    public interface DiscoveryCallback {
        void onDeviceFound(DeviceInfo deviceInfo);
    }

    public NearbyDiscoveryWrapper(Context context) {
        super(context);
    }

    DiscoverManager.ServiceConnectionCallBack connectionCallback = new DiscoverManager.ServiceConnectionCallBack() {
        @Override
        public void onServiceConnected() {
            HnPrintSdkLog.d(TAG, "onServiceConnected");
            NearbyDiscoveryWrapper.this.onServiceConnected2();
        }

        @Override
        public void onServiceDisconnected() {
            HnPrintSdkLog.d(TAG, "onServiceDisconnected");
            NearbyDiscoveryWrapper.this.onServiceDisconnected2();
        }
    };

    @Override
    public void bindServiceInner(Context context) {
        HnPrintSdkLog.d(TAG, "bindServiceInner");
        // The thread is created once and reused; getLooper() returns null if the thread is no
        // longer alive, leaving no handler, so later requests are dropped.
        if (discoveryThread == null) {
            discoveryThread = new HandlerThread("nearby-discovery-thread");
            discoveryThread.start();
            Looper looper = discoveryThread.getLooper();
            if (looper != null) {
                discoveryHandler = new Handler(looper);
            }
        }

        // Unlike the thread, a new DiscoverManager is built and bound on every call.
        discoverManager = new DiscoverManager(context, connectionCallback);
        discoverManager.bindDiscoverService();
    }

    @Override
    public boolean isServiceBound() {
        return discoverManager != null;
    }

    /**
     * Posting lets queued start and stop messages run first; with no handler, nothing is unbound.
     */
    @Override
    public void destroyInner(Context context) {
        HnPrintSdkLog.d(TAG, "destroyInner");
        if (discoveryHandler != null) {
            Message message = Message.obtain(discoveryHandler, () -> handleDestroyInner());
            discoveryHandler.sendMessage(message);
        }
    }

    /**
     * Runs on the discovery thread itself; quit() discards messages still queued behind this one,
     * and clearing the handler makes later requests drop.
     */
    private void handleDestroyInner() {
        HnPrintSdkLog.d(TAG, "handleDestroyInner");
        if (discoverManager != null) {
            discoverManager.unbindDiscoverService();
            discoverManager = null;
        }

        if (discoveryThread != null) {
            discoveryThread.quit();
            discoveryThread = null;
            discoveryHandler = null;
        }
    }

    /**
     * start discovery
     *
     * @param moduleName  module
     * @param subscribeInfo subscribe info
     * @param callback    callback
     */
    public void startPrinterDiscovery2(String moduleName, SubscribeInfo subscribeInfo, DiscoveryCallback callback) {
        // subscribeInfo must be non-null, since its id is read for logging before any check.
        HnPrintSdkLog.d(
            TAG, "startPrinterDiscovery, isDestroyed() = " + isDestroyed2() + ", subscribeId = " +
                subscribeInfo.getSubscribeId());
        // After destroy, or without a handler, the request is dropped with only a log line and no
        // callback.
        if (!isDestroyed2() && discoveryHandler != null) {
            Message message =
                Message.obtain(discoveryHandler, () -> startDiscoveryOnHandler(moduleName, subscribeInfo, callback));
            discoveryHandler.sendMessage(message);
        } else {
            HnPrintSdkLog.d(TAG, "startPrinterDiscovery failed, destroyed or mDiscoveryHandler is null!");
        }
    }

    private final void startDiscoveryOnHandler(String moduleName, SubscribeInfo subscribeInfo,
        DiscoveryCallback callback) {
        // 处理业务
        handleStartPrinterDiscovery(moduleName, subscribeInfo, callback);
    }

    /**
     * stop discovery
     *
     * @param moduleName  module
     * @param subscribeId subscribe id
     */
    public void stopPrinterDiscovery2(String moduleName, int subscribeId) {
        if (discoveryHandler != null) {
            Message message = Message.obtain(discoveryHandler, () -> stopDiscoveryOnHandler(moduleName, subscribeId));
            discoveryHandler.sendMessage(message);
        }
    }

    private final void stopDiscoveryOnHandler(String moduleName, int subscribeId) {
        // 处理业务
        handleStopPrinterDiscovery(moduleName, subscribeId);
    }

    private void handleStartPrinterDiscovery(String moduleName, SubscribeInfo subscribeInfo,
        DiscoveryCallback callback) {
        HnPrintSdkLog.d(
            TAG, "handleStartPrinterDiscovery, isDestroyed() = " + isDestroyed2() + ", subscribeId = " +
                subscribeInfo.getSubscribeId());
        // Re-checked because destroy may be requested between posting and running this message.
        if (isDestroyed2()) {
            return;
        }

        if (!isBound()) {
            ensureBound2();
            // The retry re-posts to discoveryHandler instead of calling directly, so the start
            // runs on the discovery thread whichever thread runs pendingTasks; if the handler is
            // gone by then, the start is dropped.
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    if (discoveryHandler != null) {
                        Message message = Message.obtain(discoveryHandler,
                            () -> handleStartPrinterDiscovery(moduleName, subscribeInfo, callback));
                        discoveryHandler.sendMessage(message);
                    }
                }
            });
            return;
        }

        HnPrintSdkLog.d(TAG, "startPrinterDiscovery(), subscribeId = " + subscribeInfo.getSubscribeId());
        // callback must be non-null, as onDeviceFound calls it directly for every device.
        discoverManager.startDiscovery(moduleName, subscribeInfo, new IDiscoveryCallback.Stub() {
            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) {
                callback.onDeviceFound(deviceInfo);
            }

            @Override
            public void onDiscoverySuccess(int subscribeId) {
                HnPrintSdkLog.d(TAG, "onDiscoverySuccess, subscribeId = " + subscribeId);
            }

            @Override
            public void onDiscoverFailed(int subscribeId, String failReason) {
                HnPrintSdkLog
                    .d(TAG, "onDiscoverFailed, subscribeId = " + subscribeId + ", failReason: " + failReason);
            }
        });
    }

    private void handleStopPrinterDiscovery(String moduleName, int subscribeId) {
        HnPrintSdkLog.d(TAG, "handleStopPrinterDiscovery");
        // Unlike a start, a stop while unbound is not queued; it is simply dropped.
        if (isBound()) {
            HnPrintSdkLog.d(TAG, "stopPrinterDiscovery(), subscribeId = " + subscribeId);
            discoverManager.stopDiscovery(moduleName, subscribeId);
        }
    }
}
