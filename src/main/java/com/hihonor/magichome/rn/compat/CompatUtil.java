/*
 * Adapts React Native display metrics and dialog windows to special screens. c decides whether to
 * replace the metrics in DisplayMetricsHolder: a tablet in landscape outside auto-casting mode
 * gets half-screen pad metrics, a device matched by SysUtil.isOnePlus gets status-bar-adjusted
 * metrics, and it returns true only when one of them was applied. b moves dialogs into a
 * half-screen panel at the top end on landscape tablets. a sends React Native log messages to
 * LogUtil at error level.
 */
package com.hihonor.magichome.rn.compat;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.facebook.react.util.compat.ICompatUtil;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PadScreenUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;

public class CompatUtil implements ICompatUtil {

    /**
     * 平板横屏或特定机型时，修正RN使用的屏幕尺寸
     */
    @Override
    public boolean c(Context context) {
        // The tablet-landscape test comes first; in auto-casting mode it returns false at once, so
        // the second device check is not reached either.
        if (SysUtil.isTablet(context) && PadScreenUtils.isLandscape(context)) {
            if (HonorApplication.getInstance().isAutoCastingMode()) {
                return false;
            }
            setupPadDisplayMetrics(context);
            return true;
        } else if (SysUtil.isOnePlus()) {
            setupLegacyDisplayMetrics(context);
            return true;
        }
        return false;
    }

    /**
     * 窗口高度扣除状态栏高度，屏幕尺寸取真实尺寸
     */
    public final void setupLegacyDisplayMetrics(Context context) {
        // Copies are modified instead of the resources' own object; the window height loses the
        // status bar, e.g. 2400 px with an 80 px status bar gives 2320.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        DisplayMetrics windowDisplayMetrics = new DisplayMetrics();
        windowDisplayMetrics.setTo(displayMetrics);
        windowDisplayMetrics.heightPixels -= SysUtil.getStatusBarHeight(context);
        DisplayMetricsHolder.setWindowDisplayMetrics(windowDisplayMetrics);
        DisplayMetrics screenDisplayMetrics = new DisplayMetrics();
        screenDisplayMetrics.setTo(displayMetrics);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Fails immediately if no WindowManager is available, before getRealMetrics is called on
        // it.
        Assertions.assertNotNull(
                windowManager,
                "WindowManager is null!");
        // The screen metrics are overwritten with the real display size, which is not reduced by
        // the status bar.
        windowManager.getDefaultDisplay().getRealMetrics(screenDisplayMetrics);
        DisplayMetricsHolder.setScreenDisplayMetrics(screenDisplayMetrics);
    }

    public final void setupPadDisplayMetrics(Context context) {
        // Starts from the real display metrics, then replaces the size with the half-screen
        // dimensions and puts the margins, converted to dip, into xdpi and ydpi.
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(realDisplayMetrics);
        realDisplayMetrics.widthPixels = PadScreenUtils.getHalfScreenWidth(context);
        realDisplayMetrics.heightPixels = PadScreenUtils.getHalfScreenHeight(context);
        realDisplayMetrics.xdpi = ScreenUtils.px2dip(context, PadScreenUtils.getHorizontalMargin(context));
        realDisplayMetrics.ydpi = ScreenUtils.px2dip(context, PadScreenUtils.getVerticalMargin(context));
        // The same object is used as both window and screen metrics, so both report the
        // half-screen size.
        DisplayMetricsHolder.setWindowDisplayMetrics(realDisplayMetrics);
        DisplayMetricsHolder.setScreenDisplayMetrics(realDisplayMetrics);
    }

    /**
     * 平板横屏时调整弹窗的位置与尺寸
     */
    @Override
    public void b(Dialog dialog) {
        // Nothing changes in auto-casting mode, for a null dialog, window, attributes or context,
        // or unless the dialog's context is a tablet in landscape.
        if (HonorApplication.getInstance().isAutoCastingMode()) {
            return;
        }
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams param = window.getAttributes();
        if (param == null || dialog.getContext() == null) {
            return;
        }
        if (!SysUtil.isTablet(dialog.getContext()) || !PadScreenUtils.isLandscape(dialog.getContext())) {
            return;
        }
        // With END | TOP gravity, x is measured from the right edge and y from the top, so the
        // margins place the panel inside the screen's top-end corner.
        window.setGravity(Gravity.END | Gravity.TOP);
        param.width = PadScreenUtils.getHalfScreenWidth(dialog.getContext());
        param.height = PadScreenUtils.getHalfScreenHeight(dialog.getContext());
        param.x = PadScreenUtils.getHorizontalMargin(dialog.getContext());
        param.y = PadScreenUtils.getVerticalMargin(dialog.getContext());
        window.setAttributes(param);
        // The rounded outline is applied to the decor view after the new size and position are
        // set.
        PadScreenUtils.applyRoundedOutline(dialog.getContext(), window.getDecorView());
    }

    /**
     * Prefixes the tag, e.g. tag "Bridge" is logged as "ReactNative-Bridge", and logs every
     * message at error level.
     */
    @Override
    public void a(String tag, String msg) {
        LogUtil.logError("ReactNative-" + tag, msg);
    }
}
