package com.hihonor.phoneservice.faq.base.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Window settings the FAQ pages ask of the system.
 */
public final class FaqHwFrameworkUtil {
    private FaqHwFrameworkUtil() {
    }

    /**
     * Lets the page draw into the display cut-out (mode 1) or keeps it out (any other mode).
     */
    public static void setDisplaySideMode(Activity activity, int mode) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = mode == 1
            ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        activity.getWindow().setAttributes(lp);
    }
}
