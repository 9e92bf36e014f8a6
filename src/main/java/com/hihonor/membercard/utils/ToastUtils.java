/*
 * Shows short custom-layout toasts from any thread by posting to a main-looper Handler held by a
 * lazily created singleton. A message string or resource id is resolved, empty text is dropped,
 * and on the main thread CustomBuilder inflates toast_message, sets the text, duration and bottom
 * offset, after which displayToast cancels any held toast and shows the new one. The static entry
 * points synchronize on the class object, so they are serialized with getInstance's lock.
 */
package com.hihonor.membercard.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.R;

/**
 * 显示toast工具类.
 *
 */

public class ToastUtils {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile ToastUtils instance = null;
    /**
     * Bound to the main looper, so toasts built in posted tasks are created and shown on the UI
     * thread whichever thread posts them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Toast toast;

    public static Context getContext() {
        return McSingle.getApplication().getApplicationContext();
    }

    /**
     * 单例访问.
     */

    public static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 显示提示信息. 异步显示
     *
     * @param message prompt info
     */
    public static synchronized void showToastText(String message) {
        // Always uses the short duration.
        postToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示信息.
     *
     * @param resId message resource id
     */

    public static synchronized void showToastById(int resId) {
        // Throws if resId does not name a string resource.
        String msg = getContext().getString(resId);
        showToastText(msg);
    }

    /**
     * A null or empty message is dropped silently, so no blank toast is ever posted.
     */
    public static synchronized void postToast(@Nullable final String message, final int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The toast is built inside the posted task, so layout inflation happens on the main
        // thread.
        getInstance().handler.post(() -> showCustomToast(message, duration));
    }

    public static void showCustomToast(String msg, int duration) {
        Toast toast = new CustomBuilder()
                .withMessage(msg)
                .buildToast(duration);
        getInstance().displayToast(toast);
    }

    public static synchronized void cancelToast() {
        if (getInstance().toast != null) {
            getInstance().toast.cancel();
            getInstance().toast = null;
        }
    }

    public final void displayToast(Toast toast) {
        try {
            // Cancels any toast still held in the field before showing the new one.
            cancelToast();
            this.toast = toast;
            this.toast.show();
            this.toast = null;
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
    }

    /**
     * Builder.
     */
    public static class Builder {

        public String message;

        /**
         * The private constructor means only the nested CustomBuilder can create builders.
         */
        private Builder() {
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

    }

    public static final class CustomBuilder extends Builder {

        private CustomBuilder() {
            super();
        }

        public CustomBuilder withMessage(String msg) {
            super.setMessage(msg);
            return this;
        }

        /**
         * buildToast.
         *
         * @param duration showtime
         * @return Toast
         */
        public Toast buildToast(int duration) {
            Toast toast = new Toast(getContext());
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.toast_message, null, false);
            TextView textView = view.findViewById(R.id.message);
            textView.setText(message);
            toast.setView(view);
            toast.setDuration(duration);
            int dp = 70;
            // Placed bottom-centred, raised 70 dp from the bottom edge after AndroidUtil.dpToPx
            // converts it to pixels.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, AndroidUtil.dpToPx(getContext(), dp));
            return toast;
        }
    }
}
