package com.dorbebex.kidswatch.app.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when already there, else posted to the main looper.
 */
public final class SystemUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private SystemUtils() {
    }

    public static void runInUiThreadSafely(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
