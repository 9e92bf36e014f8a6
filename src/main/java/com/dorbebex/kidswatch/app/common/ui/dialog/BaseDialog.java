/*
 * Base dialog that sizes and places its window each time it is shown. When SysUtil.isPadScreen()
 * is true it uses a fixed 448dp width, centred; otherwise it uses the display width minus 24dp, at
 * the bottom and raised by 16dp. Only the themed constructor registers for configuration
 * callbacks. On a change, a showing dialog whose pad state has flipped is dismissed and shown
 * again 200 ms later through a main-thread handler, so show() measures again. show() does nothing
 * when there is no owner activity or the owner is finishing or destroyed, and it swallows any
 * exception.
 */
package com.dorbebex.kidswatch.app.common.ui.dialog;

import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.utils.DensityUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public abstract class BaseDialog extends Dialog implements ComponentCallbacks {
    private static final long DELAY_DIALOG = 200;
    private static final int BASE_MARGIN_BOTTOM = 16;
    private static final int BASE_MARGIN_HOR = 24;

    /**
     * pad 大屏 宽度固定 448dp
     */

    private static final int SCREEN_DIALOG_COLUMN = 5;
    private static final int SPREAD_SCREEN_WIDTH = 448;
    /**
     * Bound to the main looper, so the delayed re-show runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pad state recorded by the last show() that reached the window attributes; compared against
     * the current state on configuration changes.
     */
    private boolean isPad;

    /**
     * 创建基础弹框
     *
     * @param context 所在Activity上下文
     */
    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        DensityUtils.setDialogAttributes(getWindow(), context);
        // Registering is what makes onConfigurationChanged fire. The other two constructors skip
        // it, so their dialogs never re-show after a screen change.
        context.registerComponentCallbacks(this);
    }

    public BaseDialog(@NonNull Context context, boolean cancelable,
                      @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void checkNeedShow() {
        boolean isPadNow = SysUtil.isPadScreen();
        if (isPad != isPadNow && isShowing()) {
            dismiss();
            // Removing before posting leaves one pending re-show even when several changes arrive
            // within the 200 ms.
            handler.removeCallbacks(showRunnable);
            handler.postDelayed(showRunnable, DELAY_DIALOG);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        checkNeedShow();
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void show() {
        try {
            // Returning here, before the window is touched, keeps both the layout and super.show()
            // from running for a dialog with no owner or an owner that is going away.
            if (this.getOwnerActivity() == null || this.getOwnerActivity().isDestroyed() ||
                    this.getOwnerActivity().isFinishing()) {
                return;
            }
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (attrs != null) {
                isPad = SysUtil.isPadScreen();
                DisplayMetrics metrics = DensityUtils.getDisplayMetrics(window);
                if (isPad) {
                    attrs.width = ScreenUtils.dip2px(KidsWatchModule.getContext(), SPREAD_SCREEN_WIDTH);
                    attrs.gravity = Gravity.CENTER;
                } else {
                    // Makes the dialog 24dp narrower than the display.
                    attrs.width = metrics.widthPixels
                            - ScreenUtils.dip2px(KidsWatchModule.getContext(), BASE_MARGIN_HOR);
                    attrs.y = ScreenUtils.dip2px(KidsWatchModule.getContext(), BASE_MARGIN_BOTTOM);
                }
                window.setAttributes(attrs);
            }
            super.show();
        } catch (Exception ignore) {
        }
    }

    private Runnable showRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Goes through this dialog's show(), which reads the pad state again and reapplies the
            // width and gravity.
            show();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
}
