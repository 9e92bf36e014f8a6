/*
 * Tracks at most one toast at a time: showToastText cancels the tracked toast, builds a short
 * toast for a live Activity, records it in the shared static fields, and either shows it at once
 * on the main thread or posts it as message 4081 to toastHandler, which shows it on the main
 * looper. Message 1 on the same handler cancels and clears the tracked toast; cancelToast does the
 * same directly and also drops pending 1 messages. handleMessage is wrapped in instrumentation
 * pre/post calls.
 */
package com.hihonor.operation.Util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * Toast utils.
 *
 */
public class ToastUtil extends Toast {

    protected ToastUtil() {
        super(null);
    }

    /**
     * volatile so a toast stored by a background caller is visible to the handler on the main
     * thread.
     */
    public static volatile Toast currentToast = null;
    public static CharSequence currentToastText = "";

    /**
     * Bound to the main looper, so show and cancel run on the UI thread whichever thread posted
     * the message.
     */
    public static Handler toastHandler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            // Every exit from handleMessage calls sufRunMethod after this preRunMethod, including
            // the null-message return; any new early return needs the same pairing.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            super.handleMessage(msg);
            int id = msg.what;
            // what 1 cancels and clears the tracked toast; every other code goes to
            // handleToastMessage, which shows only codes 4080 and 4081.
            if (id == 1) {
                if (getCurrentToast() != null) {
                    getCurrentToast().cancel();
                    setCurrentToast(null);
                }
            } else {
                handleToastMessage(msg, id);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * getCurrentToast
     *
     * @return Toast
     */
    public static Toast getCurrentToast() {
        return currentToast;
    }

    /**
     * setCurrentToast
     *
     * @param currentToast currentToast
     */
    public static void setCurrentToast(Toast currentToast) {
        ToastUtil.currentToast = currentToast;
    }

    public static void handleToastMessage(Message msg, int id) {
        showToastMessage(msg, id);
    }

    /**
     * Cancels the current toast and removes pending cancel messages.
     */
    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
        // Removing pending 1 messages stops a queued cancel from closing the toast shown next.
        if (toastHandler.hasMessages(1)) {
            toastHandler.removeMessages(1);
        }
    }

    /**
     * isMainThread check current is mainThread.
     *
     * @return true mainThread;false not mainThread.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void showToastMessage(Message msg, int id) {
        if (msg == null) {
            return;
        }
        // Only these two codes show a toast, and only when obj holds a Toast; other messages are
        // ignored.
        if ((id == 4080) || (id == 4081)) {
            if (!(msg.obj instanceof Toast)) {
                return;
            }
            Toast toast = (Toast) msg.obj;
            toast.show();
        }
    }

    /**
     * Only an Activity that is neither finishing nor destroyed counts; an application or service
     * context returns false, so showToastText shows nothing for it.
     */
    public static boolean isActivityAlive(Context paramContext) {
        if ((paramContext instanceof Activity)) {
            Activity activity = (Activity) paramContext;
            if ((!activity.isFinishing()) && (!activity.isDestroyed())) {
                return true;
            }
        }
        return false;
    }

    public static Toast makeToast(@NonNull Context context, CharSequence text, int duration) {
        // The null check stays despite @NonNull, which is not enforced at runtime.
        if (context == null) {
            return null;
        }
        return Toast.makeText(context, text, duration);
    }

    public static void setCurrentToastWithText(Toast currentToast, CharSequence currentText) {
        ToastUtil.currentToast = currentToast;
        ToastUtil.currentToastText = currentText;
    }

    /**
     * showToastResId
     *
     * @param context context
     * @param resId resId
     */
    public static void showToastResId(Context context, int resId) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        // getText keeps any styled spans of the resource string; an unknown resId makes Resources
        // throw.
        CharSequence text = resources.getText(resId);
        showToastText(context, text);
    }

    /**
     * showToastText
     *
     * @param context context
     * @param text text
     */
    public static void showToastText(Context context, CharSequence text) {
        if ((context == null) || (!isActivityAlive(context))) {
            return;
        }
        // Cancelling first keeps a single tracked toast on screen.
        cancelToast();
        final Toast toast = makeToast(context, text, Toast.LENGTH_SHORT);
        if (toast == null) {
            return;
        }
        setCurrentToastWithText(toast, text);
        // Off the main thread the toast goes to toastHandler as message 4081 instead of being
        // shown directly.
        if (isMainThread()) {
            toast.show();
        } else {
            Message message = toastHandler.obtainMessage(4081);
            message.obj = toast;
            message.sendToTarget();
        }
    }
}
