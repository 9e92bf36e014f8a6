/*
 * Shows toasts so that at most one tracked toast is on screen: each show cancels the previous
 * toast held in currentToast before creating and showing a new one. A null context falls back to
 * the application context. The toast work goes through runOnMain, which runs it at once on the
 * main thread or posts it there from other threads. The wrapper methods below the two main
 * showToast overloads differ only in name, in whether they take text or a string resource, and in
 * the duration they pass; each ends in showToast(Context, CharSequence, int).
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.hihonor.magichome.HonorApplication;

/**
 * Toast 工具类：同一时刻只显示一个 Toast，子线程调用时切到主线程显示
 */
public class ToastUtil {
    private static final String TAG = "ToastUtil";

    /**
     * Used by runOnMain to post toast work from background threads.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Read and written only inside runOnMain tasks, so only on the main thread.
     */
    private static Toast currentToast;

    private ToastUtil() {
    }

    /**
     * 创建 Toast，不显示
     *
     * @param context  上下文
     * @param text     文本
     * @param duration 时长
     * @return Toast
     */
    public static Toast makeToast(Context context, CharSequence text, int duration) {
        // The toast built here is not stored in currentToast, so cancel and later showToast calls
        // do not affect it.
        return Toast.makeText(appContext(context), text, duration);
    }

    /**
     * Context 是否可用于显示：Activity 未结束、未销毁
     *
     * @param context 上下文
     * @return true 可用
     */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        // An Activity is usable only while neither finishing nor destroyed; any other non-null
        // context counts as usable.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * 取消当前显示的 Toast
     */
    public static void cancel() {
        // Clearing the field after cancel means the next showToast has nothing to cancel.
        runOnMain(() -> {
            if (currentToast != null) {
                currentToast.cancel();
                currentToast = null;
            }
        });
    }

    /**
     * 显示文本，时长 duration；空文本不显示
     *
     * @param context  上下文，为空时用应用上下文
     * @param text     文本
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        // Null or zero-length text is dropped before any context is resolved.
        if (TextUtils.isEmpty(text)) {
            LogUtil.logWarn(TAG, "toast text is empty");
            return;
        }
        Context ctx = appContext(context);
        if (ctx == null) {
            LogUtil.logWarn(TAG, "no context for toast");
            return;
        }
        // From a background thread this returns before the toast appears, and the text and context
        // are captured as they were at the call.
        runOnMain(() -> {
            if (currentToast != null) {
                // Cancelling first keeps at most one tracked toast; e.g. two quick calls show only
                // the second.
                currentToast.cancel();
            }
            currentToast = Toast.makeText(ctx, text, duration);
            currentToast.show();
        });
    }

    /**
     * 显示字符串资源，时长 duration
     *
     * @param context  上下文，为空时用应用上下文
     * @param resId    字符串资源
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void showToast(Context context, int resId, int duration) {
        Context ctx = appContext(context);
        // A resource id of 0 is rejected here; a string resource that resolves to empty text is
        // rejected by the text overload.
        if (ctx == null || resId == 0) {
            LogUtil.logWarn(TAG, "no context or resource for toast");
            return;
        }
        showToast(ctx, ctx.getText(resId), duration);
    }

    /**
     * Overloads without a duration use Toast.LENGTH_SHORT.
     */
    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * Calls without a context pass null, which appContext replaces with the application context.
     */
    public static void showToast(CharSequence text) {
        showToast(null, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(null, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(CharSequence text) {
        showToast(text);
    }

    public static void show(int resId) {
        showToast(resId);
    }

    /**
     * The Short-named methods pass LENGTH_SHORT explicitly, the same result as the overloads
     * without a duration.
     */
    public static void showShortToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        showToast(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * The Long-named methods are the only ones here that pass Toast.LENGTH_LONG.
     */
    public static void showLongToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        showToast(null, resId, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * From here on each method only forwards its arguments to a showToast overload with the short
     * duration.
     */
    public static void showToastText(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showToastText(CharSequence text) {
        showToast(text);
    }

    public static void showText(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showText(CharSequence text) {
        showToast(text);
    }

    public static void showTextToast(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showTextToast(CharSequence text) {
        showToast(text);
    }

    public static void showToastMessage(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showMessageToast(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showErrorToast(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showNotice(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showToastByText(CharSequence text) {
        showToast(text);
    }

    public static void showMessage(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showMessage(int resId) {
        showToast(resId);
    }

    public static void showTip(CharSequence text) {
        showToast(text);
    }

    public static void showTip(int resId) {
        showToast(resId);
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void showResToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showResToast(int resId) {
        showToast(resId);
    }

    public static void showToastById(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastById(int resId) {
        showToast(resId);
    }

    public static void showToastByResId(int resId) {
        showToast(resId);
    }

    public static void showTextRes(int resId) {
        showToast(resId);
    }

    public static void showAppToast(int resId) {
        showToast(resId);
    }

    public static void showGlobalToast(int resId) {
        showToast(resId);
    }

    public static void showSuccess(int resId) {
        showToast(resId);
    }

    public static void showFailure(int resId) {
        showToast(resId);
    }

    public static void showContextToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastWithContext(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastInContext(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showWithContext(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showInContext(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showHint(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showMessageRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showInfoToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showById(Context context, int resId) {
        showToast(context, resId);
    }

    public static void b(Context context, int resId) {
        showToast(context, resId);
    }

    public static void o(int resId) {
        showToast(resId);
    }

    public static void p(Context context, int resId) {
        showToast(context, resId);
    }

    public static void q(Context context, CharSequence text) {
        showToast(context, text);
    }

    private static Context appContext(Context context) {
        // If the application context is also null, the callers log a warning and show nothing.
        return context != null ? context : HonorApplication.getAppContext();
    }

    private static void runOnMain(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread; there the task runs
        // synchronously, elsewhere it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
