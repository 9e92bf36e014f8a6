/*
 * Shows one message toast at a time through a shared instance and cancels the previous toast
 * before creating the next. Durations 0 and 1 are passed to the toast unchanged. Any other value
 * is taken as milliseconds and covered by re-showing a short toast through a handler on the main
 * looper.
 */
package com.hihonor.hshop.basic.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class CustomToastUtil {
    private static final String TAG = "CustomToastUtil";
    public static CustomToastUtil instance = new CustomToastUtil();
    public VmallToast toast = null;
    public Handler handler = new Handler(Looper.getMainLooper());
    public WeakReference<VmallToast> weakToast = null;

    /**
     * Creates a new shared instance only when the public static field has been set to null.
     */
    public static CustomToastUtil getInstance() {
        if (instance == null) {
            instance = new CustomToastUtil();
        }
        return instance;
    }

    // Re-shows the toast in 2-second steps so it stays visible for the requested duration.
    public final void scheduleDismiss(final int duration) {
        this.toast.show();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each step waits 1800 ms, slightly less than the 2000 ms it deducts, so the next
                // show comes before the last one ends. For a 7000 ms request, the calls run with
                // 5000, 3000 and 1000, then stop at -1000, giving three shows.
                int remaining = duration - 2000;
                if (remaining >= 0) {
                    CustomToastUtil.this.scheduleDismiss(remaining);
                }
            }
        }, 1800L);
    }

    public void showLongToast(Context context, String str) {
        showToastWithDuration(context, str, 1);
    }

    public void showShortToast(Context context, String str) {
        showToastWithDuration(context, str, 0);
    }

    public void showShortToastRes(Context context, int i) {
        if (context == null) {
            return;
        }
        showToastWithDuration(context, context.getResources().getString(i), 0);
    }

    public void showLongToastRes(Context context, int i) {
        if (context == null) {
            return;
        }
        showToastWithDuration(context, context.getResources().getString(i), 1);
    }

    public void showToastWithDuration(Context context, String str, int i) {
        if (context == null) {
            return;
        }
        VmallToast vmallToast = this.toast;
        if (vmallToast != null) {
            vmallToast.cancel();
        }
        this.toast = new VmallToast(context);
        this.toast.setDuration(i);
        this.toast.setMessage(str);
        // Any value other than 0 and 1 is a length in milliseconds. The toast is set to the short
        // setting, and the first 2000 ms are deducted before the repeat schedule starts.
        if (i == 0 || 1 == i) {
            this.toast.show();
        } else {
            this.toast.setDuration(0);
            scheduleDismiss(i - 2000);
        }
    }
}
