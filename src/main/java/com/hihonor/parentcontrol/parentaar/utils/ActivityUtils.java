package com.hihonor.parentcontrol.parentaar.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Activity window checks.
 */
public class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * True when the window draws its content under the status bar (a translucent status bar or a
     * layout-fullscreen decor view), so the content needs the status bar height as top padding.
     *
     * @param activity activity
     * @return whether the content lies under the status bar
     */
    public static boolean needsStatusBarPadding(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            return true;
        }
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }
}
