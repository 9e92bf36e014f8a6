/*
 * Decides whether the navigation bar setting is on by reading a settings key chosen per device
 * maker, looking in Settings.Global first and then in Settings.Secure. Integer.MIN_VALUE serves as
 * the not-found marker in both lookups. When neither table holds the key, isNavBarEnabled instead
 * compares the real display height with the app-usable height.
 */
package com.hihonor.magichome.familyspace.helper;

import android.content.Context;
import android.graphics.Point;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.hihonor.magichome.utils.SysUtil;

public class FitsSystemWindowHelper {
    public static int getNavBarSettingValue(Context context) {
        // MIN_VALUE is the default for both lookups, so it is returned only when the key is absent
        // from Global and then also from Secure.
        int value = Integer.MIN_VALUE;
        String key = getNavBarSettingKey();
        value = Settings.Global.getInt(context.getContentResolver(), key, value);
        return value != Integer.MIN_VALUE ? value : Settings.Secure.getInt(context.getContentResolver(), key, value);
    }

    public static boolean isDisplayHeightUniform(Context context) {
        // "window" is the Context.WINDOW_SERVICE name; anything other than a WindowManager makes
        // the method return false.
        Object windowManager = context.getSystemService("window");
        if (!(windowManager instanceof WindowManager)) {
            return false;
        }
        Display display = ((WindowManager) windowManager).getDefaultDisplay();
        DisplayMetrics defaultDisplayMetrics = new DisplayMetrics();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(defaultDisplayMetrics);
        display.getMetrics(displayMetrics);
        display.getCurrentSizeRange(new Point(), new Point());
        // getRealMetrics reports the full display, while getMetrics reports the area available to
        // the app. Equal heights therefore mean no vertical space is removed from the app area.
        return defaultDisplayMetrics.heightPixels == displayMetrics.heightPixels;
    }

    public static String getNavBarSettingKey() {
        String navBarSettingKey;
        // The first branch and the final else use the same key, so only the two other maker checks
        // select a different key.
        if (SysUtil.isHuawei() || SysUtil.isHonor()) {
            navBarSettingKey = "navigationbar_is_min";
        } else if (SysUtil.isXiaomi()) {
            navBarSettingKey = "force_fsg_nav_bar";
        } else if (SysUtil.isVivo() || SysUtil.isOppo()) {
            navBarSettingKey = "navigation_gesture_on";
        } else {
            navBarSettingKey = "navigationbar_is_min";
        }
        return navBarSettingKey;
    }

    public static boolean isNavBarEnabled(Context context) {
        if (context == null) {
            return false;
        }
        int value = getNavBarSettingValue(context);
        // A stored setting takes precedence, and any non-zero value counts as enabled. The height
        // comparison decides only when no setting exists.
        return value == Integer.MIN_VALUE ? isDisplayHeightUniform(context) : value != 0;
    }

}
