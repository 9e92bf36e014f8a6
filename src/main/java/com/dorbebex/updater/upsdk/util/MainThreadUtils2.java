/*
 * Runs a Runnable on the main thread, directly when the caller is already on it, otherwise by
 * posting it to one shared main-looper Handler.
 */
package com.dorbebex.updater.upsdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程工具类
 */
public class MainThreadUtils2 {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    /**
     * 确保线程运行在主线程
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            // A posted runnable runs later, so this call returns before it executes.
            mainHandler.post(runnable);
        }
    }
}
