package com.dorbebex.kidswatch.app.common.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorbebex.kidswatch.app.business.album.utils.DoubleClickUtil;
import com.dorbebex.kidswatch.app.common.util.toast.ToastCompatForNougat;

/**
 * Runs work on the main thread: at once when already there, else posted to the main looper.
 */
public final class SystemUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static volatile boolean sIsDebug;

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

    /**
     * True for a second click within the double-click window of the previous one.
     */
    public static boolean isFastDoubleClick() {
        return DoubleClickUtil.isFastDoubleClick();
    }

    /**
     * Whether the app is a debuggable build, as read by {@link #syncIsDebug(Application)}.
     */
    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void syncIsDebug(Application application) {
        sIsDebug = application != null
            && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /**
     * A short toast, shown from the main thread whichever thread calls.
     */
    public static void showToast(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        runInUiThreadSafely(() -> ToastCompatForNougat.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
