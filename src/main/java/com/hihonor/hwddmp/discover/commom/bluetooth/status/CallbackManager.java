/*
 * Keeps the subscribers to Bluetooth switch changes and delivers each change to them off the
 * calling thread. SwitchObserver calls onBluetoothSwitchChanged from its broadcast receiver, which
 * hands a non-null status to callbackBluetoothSwitchChanged. That method copies the list under
 * this instance's lock; one pool task then walks the copy and submits a separate pool task per
 * subscriber. Add, remove and the copy share the same lock, so a change to the list during
 * dispatch does not affect a delivery already under way.
 */
package com.hihonor.hwddmp.discover.commom.bluetooth.status;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.commom.bluetooth.status.constants.SwitchStatusConstants;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CallbackManager {
    private static final String TAG = "MagicLink";

    private static final String MODULE = "Discovery";

    private static final String SUB_MODULE = "Utils";

    private static final String CLASS = "CallbackManager";

    private static final String LOG_TITLE = String
        .format("[%s][%s][%s]", MODULE, SUB_MODULE, CLASS);

    private static final String TEMPLATE = String
        .format("%s %s", LOG_TITLE, "%s: %s, ERRNO=%s");

    /**
     * Guarded by this instance's lock. An ArrayList allows duplicates, so a callback added twice
     * is notified twice, and each remove takes out only one occurrence.
     */
    private final List<StatusCallback> mStatusCallbackList = new ArrayList<>();

    /**
     * Creates threads on demand and reuses idle ones, so each delivery gets a thread without
     * waiting for other subscribers.
     */
    private final ExecutorService exec = Executors.newCachedThreadPool();

    private void reportBluetoothSwitchChanged(@NonNull StatusCallback
        statusCallback, @NonNull SwitchStatusConstants switchStatus) {
        // Each subscriber runs in its own task, so a slow or throwing callback does not hold up
        // the others, and the order in which subscribers are notified is not fixed.
        exec.execute(() -> {
            String method = "reportBluetoothSwitchChanged";
            LogUtil.i(TAG,
                String.format("%s %s: ", LOG_TITLE, method) + statusCallback);
            statusCallback.onBluetoothSwitchChanged(switchStatus);
        });
    }

    private synchronized void callbackBluetoothSwitchChanged(@NonNull
        SwitchStatusConstants switchStatus) {
        if (switchStatus == null) {
            String method = "callbackBluetoothSwitchChanged";
            String detail = "switchStatus null";
            LogUtil.e(TAG,
                String.format("%s %s: %s", LOG_TITLE, method, detail));
            return;
        }

        LogUtil.i(TAG, String.format("%s callbackBluetoothSwitchChanged: "
            + "switchStatus %s", LOG_TITLE, switchStatus));

        // The copy is taken while holding the lock, so the lambda below iterates a list that no
        // other method changes.
        List<StatusCallback> copyMagicLinkCallbackList = new ArrayList<>();
        copyMagicLinkCallbackList.addAll(mStatusCallbackList);

        exec.execute(() -> {
            String method = "callbackBluetoothSwitchChanged";
            for (StatusCallback statusCallback : copyMagicLinkCallbackList) {
                if (statusCallback == null) {
                    continue;
                }
                LogUtil.i(TAG, String.format("%s %s: ", LOG_TITLE, method)
                    + statusCallback);
                reportBluetoothSwitchChanged(statusCallback, switchStatus);
            }
        });
    }

    public synchronized boolean addStatusCallback(@NonNull StatusCallback
        statusCallback) {
        if (statusCallback == null) {
            String method = "addStatusCallback";
            String detail = "statusCallback null";
            LogUtil.e(TAG,
                String.format("%s %s: %s", LOG_TITLE, method, detail));
            return false;
        }
        boolean result = mStatusCallbackList.add(statusCallback);
        String methodName = "addStatusCallback";
        LogUtil.i(TAG,
            String.format("%s %s: result %s", LOG_TITLE, methodName, result));
        return result;
    }

    public synchronized boolean removeStatusCallback(@NonNull StatusCallback
        statusCallback) {
        if (statusCallback == null) {
            String method = "removeStatusCallback";
            String detail = "statusCallback null";
            LogUtil.e(TAG,
                String.format("%s %s: %s", LOG_TITLE, method, detail));
            return false;
        }
        boolean result = mStatusCallbackList.remove(statusCallback);
        String methodName = "removeStatusCallback";
        LogUtil.i(TAG,
            String.format("%s %s: result %s", LOG_TITLE, methodName, result));
        return result;
    }

    /**
     * Not synchronized itself; the lock is taken in callbackBluetoothSwitchChanged, so the
     * broadcast thread only waits for the list copy, not for any subscriber.
     */
    public void onBluetoothSwitchChanged(@NonNull SwitchStatusConstants
        switchStatus) {
        if (switchStatus == null) {
            String method = "onBluetoothSwitchChanged";
            String detail = "switchStatus null";
            LogUtil.e(TAG,
                String.format("%s %s: %s", LOG_TITLE, method, detail));
            return;
        }
        callbackBluetoothSwitchChanged(switchStatus);
    }
}
