/*
 * Wraps a DeviceCallback so that onSuccess and onFail reach the real callback on the Android main
 * thread. A call made on the main thread is forwarded directly, and a call from any other thread
 * is posted to a shared main-looper Handler. When the wrapped callback is null, both methods log
 * the result and drop it.
 */
package com.hihonor.magichome.devicemanager.manager;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

public class DeviceCallbackBackToUIThread<T> implements DeviceCallback<T> {
    /**
     * One Handler, bound to the main looper when the class loads, is shared by every instance.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public DeviceCallback<T> realCallback;

    public String tag;

    public DeviceCallbackBackToUIThread(DeviceCallback<T> realCallback) {
        this.realCallback = realCallback;
        // The log tag is the runtime class's simple name, so a subclass logs under its own name.
        tag = getClass().getSimpleName();
    }

    @Override
    public final void onSuccess(final T data) {
        if (realCallback == null) {
            LogUtil.info(tag, "onSuccess, realCallback is null");
            return;
        }
        // On the main thread the call runs inline, with no post. Otherwise the posted Runnable
        // runs later, after the main thread's current work.
        if (SysUtil.isMainThread()) {
            realCallback.onSuccess(data);
        } else {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        realCallback.onSuccess(data);
                    }
                });
            }
        }
    }

    @Override
    public final void onFail(final String errorCode, final String errorInfo) {
        if (realCallback == null) {
            LogUtil.info(tag, "onFail, realCallback is null");
            return;
        }
        if (SysUtil.isMainThread()) {
            realCallback.onFail(errorCode, errorInfo);
        } else {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        realCallback.onFail(errorCode, errorInfo);
                    }
                });
            }
        }
    }
}
