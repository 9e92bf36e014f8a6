package com.hihonor.hm.h5.container.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the container's work on the main thread: at once when called there, else posted to it.
 */
public final class ThreadHelper {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
