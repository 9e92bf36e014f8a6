/*
 * Null-safe liveness checks for an Activity and a View, done before UI work.
 */
package com.hihonor.adsdk.common.util;

import android.app.Activity;
import android.view.View;

/**
 * UIUtils
 *
 */
public class UiUtils2 {
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    public static boolean isViewAttached(View view) {
        if (view == null) {
            return false;
        }
        // A View has a window token only while it is attached to a window.
        return view.getWindowToken() != null;
    }
}
