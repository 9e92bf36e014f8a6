/*
 * Shows text toasts from any thread by building them with a custom layout and posting the display
 * onto the main looper through a lazily created singleton Handler. setContext must be called
 * before any show, because the builders and the resource-id overloads read the static context.
 * Each posted show first cancels the toast tracked in mToast.
 */
package com.hihonor.android.support.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.android.support.R;
import com.hihonor.android.support.utils.device.ScreenUtil;

public class ToastUtils {
    private static final String TAG = "ToastUtils";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance with
     * its Handler set.
     */
    private static volatile ToastUtils instance = null;

    private Handler mMainHandler;

    private Toast mToast;

    @SuppressLint("StaticFieldLeak")
    private static Context mContext = null;

    /**
     * Base builder that produces a standard system toast from the static context.
     */
    public static class Builder {
        String msg;

        private Builder() {

        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        /**
         * The duration is passed straight to the toast, as Toast.LENGTH_SHORT or
         * Toast.LENGTH_LONG.
         */
        public Toast builder(int duration) {
            return Toast.makeText(getContext(), msg, duration);
        }
    }

    public static final class CustomBuilder extends Builder {
        private CustomBuilder() {
            super();
        }

        @Override
        public CustomBuilder setMsg(String msg) {
            super.setMsg(msg);
            return this;
        }

        /**
         * Inflates the toast_message layout and places it bottom-centre, offset 70dp upward, with
         * dip2px converting to pixels.
         */
        @Override
        public Toast builder(int duration) {
            Toast popupToast = new Toast(ToastUtils.getContext());
            @SuppressLint("InflateParams")
            View popupView = LayoutInflater.from(ToastUtils.getContext())
                    .inflate(R.layout.toast_message, null, false);
            TextView messageView = popupView.findViewById(R.id.message);
            messageView.setText(msg);
            popupToast.setView(popupView);
            popupToast.setDuration(duration);
            popupToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScreenUtil.dip2px(70f));
            return popupToast;
        }
    }

    private void show(final Toast toast) {
        // The lambda runs on the main thread whatever thread called show; any exception is logged
        // rather than thrown.
        getInstance().mMainHandler.post(() -> {
            try {
                cancelToast();
                getInstance().mToast = toast;
                getInstance().mToast.show();
                getInstance().mToast = null;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        });
    }

    public static synchronized void show(int msg) {
        show(getContext().getString(msg));
    }

    public static synchronized void show(int msg, int duration) {
        show(getContext().getString(msg), duration);
    }

    public static synchronized void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * A null or empty message returns without building or posting anything.
     */
    public static synchronized void show(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        getInstance().show(new CustomBuilder().setMsg(msg).builder(duration));
    }

    public static synchronized void cancelToast() {
        if (getInstance().mToast != null) {
            getInstance().mToast.cancel();
            getInstance().mToast = null;
        }
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Double-checked lazy creation. The Handler is bound to the main looper, so every post lands
     * on the UI thread.
     */
    private static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                    instance.mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return instance;
    }

    public static void setContext(Context context) {
        ToastUtils.mContext = context;
    }

}
