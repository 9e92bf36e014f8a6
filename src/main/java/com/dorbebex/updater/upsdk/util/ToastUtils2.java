/*
 * Posts a short toast to the main looper, so any thread may call this; a null context and a null
 * or empty message are dropped without a toast.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short toast on the main thread.
 */
public final class ToastUtils2 {
    private ToastUtils2() {
    }

    public static void showToast(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        // The task keeps only the application context, so a passed-in activity is not held until
        // it runs.
        Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show());
    }
}
