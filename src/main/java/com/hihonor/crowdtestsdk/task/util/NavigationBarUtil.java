/*
 * Sets the navigation bar colour of an activity's window. The one-argument form resolves the gray
 * background colour resource and passes it to the two-argument form, which catches and prints any
 * exception raised by the window calls.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.app.Activity;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.hihonor.crowdtestsdk.R;

public class NavigationBarUtil {
    public static void setDefaultNavigationBarBgColor(@NonNull Activity activity) {
        setDefaultNavigationBarBgColor(activity,activity.getResources().getColor(R.color.background_color_gray));
    }

    public static void setDefaultNavigationBarBgColor(@NonNull Activity activity,@ColorInt int color) {
        try {
            Window window = activity.getWindow();
            window.setNavigationBarColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
