/*
 * Entry point for Bluetooth switch status subscriptions. It owns a CallbackManager holding the
 * subscribers and a SwitchObserver feeding that manager. Constructing it starts observing at once,
 * and onDestroy stops it. Subscribe and unsubscribe reject null, then forward to the
 * CallbackManager.
 */
package com.hihonor.hwddmp.discover.commom.bluetooth.status;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.commom.bluetooth.status.observer.SwitchObserver;
import com.hihonor.hwddmp.utils.LogUtil;

public class StatusManager {
    private static final String TAG = "MagicLink";

    private static final String MODULE = "Discovery";

    private static final String SUB_MODULE = "Utils";

    private static final String CLASS = "StatusManager";

    private static final String LOG_TITLE = String
        .format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);

    private static final String TEMPLATE = String
        .format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");

    private final CallbackManager mCallbackManager;

    private final SwitchObserver mSwitchObserver;

    /**
     * The manager is built before the observer that forwards into it, and observing starts last,
     * so a broadcast arriving right away already finds both in place.
     */
    public StatusManager() {
        mCallbackManager = new CallbackManager();
        mSwitchObserver = new SwitchObserver(mCallbackManager);
        mSwitchObserver.startObserve();
    }

    /**
     * Only unregisters the receiver; subscribers stay in the CallbackManager but get no further
     * changes from this observer.
     */
    public void onDestroy() {
        String method = "onDestroy";
        LogUtil.e(TAG, String.format("%s %s", LOG_TITLE, method));
        mSwitchObserver.stopObserve();
    }

    /**
     * Returns the add result, which is false here only for null; subscribing the same callback
     * twice stores it twice.
     */
    public synchronized boolean subscribeStatusInfo(@NonNull
        StatusCallback statusCallback) {
        if (statusCallback == null) {
            String method = "subscribeStatusInfo";
            String detail = "statusCallback null";
            LogUtil.e(TAG,
                String.format("%s %s: %s", LOG_TITLE, method, detail));
            return false;
        }

        boolean result = mCallbackManager.addStatusCallback(statusCallback);
        String methodName = "subscribeStatusInfo";
        LogUtil.i(TAG, String.format("%s %s: result %s, ", LOG_TITLE,
            methodName, result) + statusCallback);
        return result;
    }

    /**
     * Returns false for null or when the callback was not subscribed; one call removes one
     * occurrence.
     */
    public synchronized boolean unsubscribeStatusInfo(@NonNull
        StatusCallback statusCallback) {
        if (statusCallback == null) {
            String method = "unsubscribeStatusInfo";
            String detail = "statusCallback null";
            LogUtil.e(TAG,
                String.format("%s %s: %s", LOG_TITLE, method, detail));
            return false;
        }

        boolean result = mCallbackManager.removeStatusCallback(statusCallback);
        String methodName = "unsubscribeStatusInfo";
        LogUtil.i(TAG, String.format("%s %s: result %s, ", LOG_TITLE,
            methodName, result) + statusCallback);
        return result;
    }
}
