/*
 * Shows toasts built from a custom layout and keeps a single current toast in the shared sToast
 * field. Each public show method except showLongLongToast first calls cancelToast, which drops the
 * older toast and its pending cancel. On the main thread a method builds and shows the toast
 * directly. On any other thread it posts a message to sHandler, which runs on the main looper and
 * builds the toast with the application context. A fixed-duration toast stays up through a loop of
 * SHOW messages that re-show it every three seconds while a delayed CANCEL message is still
 * queued.
 */
package com.hihonor.comp.common.lib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.routerplugin.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is toast tool.
 */
public class ToastUtil {
    /**
     * Interval, in milliseconds, between re-shows of a fixed-duration toast.
     */
    private static final int MSG_TOAST_SHOW_PERIOD = 3000;

    private static final int MSG_FIXED_DURATION_TOAST_CANCEL = 1;

    private static final int MSG_FIXED_DURATION_TOAST_SHOW = 2;

    private static final int DELAY_TIME = 3000;

    /**
     * Message codes for work posted from other threads; a code with no case of its own falls to
     * the default branch, which shows a centered short toast.
     */
    private static final int MSG_SHOW_LONG_TOAST = 4080;

    private static final int MSG_SHOW_SHORT_TOAST = 4081;

    private static final int MSG_SHOW_FIXED_DURATION_TOAST = 4083;

    /**
     * Bound to the main looper, so every toast handled here is created and shown on the UI thread.
     */
    static Handler sHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            Object obj = msg.obj;
            switch (msg.what) {
                case MSG_FIXED_DURATION_TOAST_CANCEL:
                    handleFixedDurationToastCancel();
                    break;
                case MSG_FIXED_DURATION_TOAST_SHOW:
                    if (sToast != null) {
                        sToast.show();
                    }

                    // The loop goes on only while the CANCEL message is queued. With period 7000
                    // the toast is shown at 0, 3000 and 6000 ms, and the CANCEL at 7000 removes
                    // the SHOW queued for 9000.
                    if (hasMessages(MSG_FIXED_DURATION_TOAST_CANCEL)) {
                        sendEmptyMessageDelayed(MSG_FIXED_DURATION_TOAST_SHOW, MSG_TOAST_SHOW_PERIOD);
                    }
                    break;
                case MSG_SHOW_LONG_TOAST:
                    if (obj instanceof CharSequence) {
                        sToast = makeDisplayText(App.getAppContext(), (CharSequence) obj, Toast.LENGTH_LONG);
                        if (sToast != null) {
                            sToast.show();
                        }
                    }
                    break;
                case MSG_SHOW_SHORT_TOAST:
                    if (obj instanceof CharSequence) {
                        sToast = makeDisplayText(App.getAppContext(), (CharSequence) obj, Toast.LENGTH_SHORT);
                        if (sToast != null) {
                            sToast.show();
                        }
                    }
                    break;
                case MSG_SHOW_FIXED_DURATION_TOAST:
                    if (obj instanceof Integer) {
                        // An Integer payload is taken as a string resource id and gets the
                        // platform toast, not the custom layout.
                        sToast = Toast.makeText(App.getAppContext(), (int) obj, Toast.LENGTH_LONG);
                    } else if (obj instanceof CharSequence) {
                        sToast = makeDisplayText(App.getAppContext(), (CharSequence) obj, Toast.LENGTH_LONG);
                    }

                    sHandler.sendEmptyMessage(MSG_FIXED_DURATION_TOAST_SHOW);

                    // arg1 carries the total period in milliseconds, set by
                    // showToastWithFixedDuration.
                    sHandler.sendEmptyMessageDelayed(MSG_FIXED_DURATION_TOAST_CANCEL, msg.arg1);
                    break;
                default:
                    if (obj instanceof CharSequence) {
                        sToast = makeDisplayText(App.getAppContext(), (CharSequence) obj, Toast.LENGTH_SHORT);
                        if (sToast != null) {
                            sToast.setGravity(Gravity.CENTER, 0, 0);
                            sToast.show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Current toast; show methods and the handler write it, cancel paths set it to null, and
     * getToast exposes it.
     */
    static Toast sToast;

    private ToastUtil() {
    }

    /**
     * Show long toast.
     *
     * @param context the context
     * @param text    the text
     */
    @SuppressLint("LongLogTag")
    public static void showLongToast(Context context, CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        // Drops any earlier toast so only one shows at a time.
        cancelToast();
        if (checkMainThread()) {
            sToast = makeDisplayText(context, text, Toast.LENGTH_LONG);
            if (sToast != null) {
                sToast.show();
            }
        } else {
            // This path builds the toast with the application context, not the caller's, so the
            // Activity-based minimum width is not applied.
            Message msg = sHandler.obtainMessage(MSG_SHOW_LONG_TOAST);
            msg.obj = text;
            msg.sendToTarget();
        }
    }

    /**
     * Show long long toast.
     *
     * @param context the context
     * @param text    the text
     */
    public static void showLongLongToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }

        // Does not cancel an earlier toast or check the thread; the toast is shown now and again
        // after DELAY_TIME so that it stays up longer.
        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        sToast = toast;
        sToast.setText(text);
        sToast.show();
        delayToast(sToast);
    }

    /**
     * Delay toast.
     *
     * @param toast the toast
     */
    private static void delayToast(final Toast toast) {
        // The timer task runs on the Timer's own background thread, not on the caller's thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, DELAY_TIME);
    }

    /**
     * Show short toast.
     *
     * @param context the context
     * @param text    the text
     */
    public static void showShortToast(Context context, CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        cancelToast();
        if (checkMainThread()) {
            sToast = makeDisplayText(context, text, Toast.LENGTH_SHORT);
            if (sToast != null) {
                sToast.show();
            }
        } else {
            Message msg = sHandler.obtainMessage(MSG_SHOW_SHORT_TOAST);
            msg.obj = text;
            msg.sendToTarget();
        }
    }

    /**
     * Show toast with fixed duration.
     *
     * @param context the context
     * @param text    the text
     * @param period  the period
     */
    public static void showToastWithFixedDuration(Context context, String text, int period) {
        if (context == null || text == null) {
            return;
        }
        cancelToast();
        if (checkMainThread()) {
            // sToast is not checked for null here; the SHOW handler skips a null toast, and the
            // queued CANCEL still ends the loop.
            sToast = makeDisplayText(context, text, Toast.LENGTH_LONG);

            sHandler.sendEmptyMessage(MSG_FIXED_DURATION_TOAST_SHOW);

            sHandler.sendEmptyMessageDelayed(MSG_FIXED_DURATION_TOAST_CANCEL, period);
        } else {
            Message msg = sHandler.obtainMessage(MSG_SHOW_FIXED_DURATION_TOAST);
            msg.obj = text;
            msg.arg1 = period;
            msg.sendToTarget();
        }
    }

    /**
     * Handle toast cancel.
     */
    static void handleFixedDurationToastCancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }

        // Removing pending SHOW messages stops the re-show loop even when one is already queued.
        if (sHandler.hasMessages(MSG_FIXED_DURATION_TOAST_SHOW)) {
            sHandler.removeMessages(MSG_FIXED_DURATION_TOAST_SHOW);
        }
    }

    /**
     * Show long toast.
     *
     * @param context the context
     * @param id      the id
     */
    public static void showLongToast(Context context, int id) {
        if (context == null) {
            return;
        }
        CharSequence text = context.getResources().getText(id);
        showLongToast(context, text);
    }

    /**
     * Show short toast.
     *
     * @param context the context
     * @param id      the id
     */
    public static void showShortToast(Context context, int id) {
        if (context == null) {
            return;
        }
        CharSequence text = context.getResources().getText(id);
        showShortToast(context, text);
    }

    /**
     * Cancel toast.
     */
    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }

        // With no CANCEL queued, the next SHOW message does not re-post itself, so this also ends
        // a running fixed-duration loop.
        if (sHandler.hasMessages(MSG_FIXED_DURATION_TOAST_CANCEL)) {
            sHandler.removeMessages(MSG_FIXED_DURATION_TOAST_CANCEL);
        }
    }

    /**
     * Gets toast.
     *
     * @return the toast
     */
    public static Toast getToast() {
        return sToast;
    }

    /**
     * Make display text toast.
     *
     * @param context  the context
     * @param message  the message
     * @param duration the duration
     * @return the toast
     */
    static Toast makeDisplayText(Context context, CharSequence message, int duration) {
        if (context == null) {
            return null;
        }

        // This toast is used only when the custom layout inflates and has a message view;
        // otherwise the platform toast from makeText is returned.
        Toast toast = new Toast(context);
        Object systemService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater inflater = (systemService instanceof LayoutInflater) ? (LayoutInflater) systemService : null;
        if (inflater == null) {
            return Toast.makeText(context, message, duration);
        }
        View toastView = inflater.inflate(R.layout.guide_router_toast_layout, null);
        // Only an Activity context gets the grid-based minimum width on the message layout.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            int toastCommonWidth = GridLayoutUtil.getCommonViewWidth(
                    activity, View.MeasureSpec.UNSPECIFIED, 4, 2, 1);
            LinearLayout layout = toastView.findViewById(R.id.toast_message_layout);
            layout.setMinimumWidth(toastCommonWidth);
        }
        TextView tvMessage = (TextView) toastView.findViewById(R.id.toast_message);
        if (tvMessage != null) {
            tvMessage.setText(message);
            toast.setView(toastView);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(context, message, duration);
        }
        return toast;
    }

    /**
     * Whether the current thread is the main thread.
     *
     * @return true on the main thread
     */
    private static boolean checkMainThread() {
        // A thread with no looper gets null from myLooper, so it counts as a background thread and
        // its toasts are posted.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return true;
        }
        return false;
    }
}
