/*
 * Answers layout and device-shape questions: screen size from the application context's default
 * display, orientation, tablet, fold and Magic Window detection, dark mode, system properties, and
 * whether a view or point is visible or inside a view. getDeviceType combines several of these
 * checks into one int. The fold test compares the rounded aspect ratio of the full display. The
 * tablet checks fall back to the ro.build.characteristics property, read through reflection in
 * getSystemProperty.
 */
package com.hihonor.honorchoice.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.LogUtil;

import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class ViewUtils {
    public static boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        Rect localRect = new Rect();
        boolean globalVisible = view.getGlobalVisibleRect(localRect);
        // getGlobalVisibleRect is called before isShown is checked. The view must be shown and
        // also have some part inside the visible window area.
        return view.isShown() && globalVisible;
    }

    public static int getScreenHeight() {
        // Reads the application context from HShopBasicConfig, so the result is the default
        // display's metrics, not those of a particular window.
        WindowManager wm = (WindowManager) HShopBasicConfig.Companion.getApplicationContext().getSystemService("window");
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) HShopBasicConfig.Companion.getApplicationContext().getSystemService("window");
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getDeviceType(Context context) {
        boolean isMagicWindow = isMagicWindowMode(context);
        // Gives 2 when in Magic Window mode or when not a tablet. Otherwise it gives 3 for
        // portrait or a fold screen, since && binds tighter than ||, and 4 for landscape. A tablet
        // with equal width and height stays 2.
        int deviceType = 2;
        if (!isMagicWindow && isTablet(context)) {
            if (isTablet(context) && isPortrait(context) || isFoldScreen(context)) {
                deviceType = 3;
            } else if (isLandscape(context)) {
                deviceType = 4;
            }
        }
        return deviceType;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            // The hidden SystemProperties.get(String) is static, hence the null receiver on
            // invoke.
            Method method = spClz.getDeclaredMethod("get", new Class[]{String.class});
            String value = (String) method.invoke(null, new Object[]{key});
            // An empty value is treated like a missing one, and the caller's default is returned.
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Exception e) {
            LogUtil.logDebug("getSystemProperty error");
        }
        return defaultValue;
    }

    // Treats nearly square screens (aspect ratio up to 1.2) as fold screens
    public static boolean isFoldScreen(Context context) {
        if (context == null) {
            return false;
        }
        boolean isFoldScreen = false;
        try {
            // Divides the longer display side by the shorter and rounds to one decimal. Example:
            // 2200x2480 is about 1.127, which rounds to "1.1" and counts as a fold. 1080x2400 is
            // 2.2 and does not. Any exception during this leaves the result false.
            float ratio = Float.parseFloat(formatRatio(Math.max(getScreenWidth(), getScreenHeight()), Math.min(getScreenWidth(), getScreenHeight())));
            if (ratio <= 1.2f) {
                isFoldScreen = true;
            }
        } catch (Exception e) {
            LogUtil.logError("isFxScreen error");
        }
        return isFoldScreen;
    }

    public static boolean isActivityInMultiWindow(Context context) {
        if (context instanceof Activity) {
            // A non-Activity context, such as the application context, always gives false.
            return ((Activity) context).isInMultiWindowMode();
        }
        return false;
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService("window");
        wm.getDefaultDisplay().getMetrics(dm);
        // Uses the given context's window manager, unlike getScreenWidth and getScreenHeight. A
        // square display is neither landscape nor portrait.
        return dm.widthPixels > dm.heightPixels;
    }

    public static boolean isLargeScreen(Context context) {
        return context != null && context.getApplicationContext() != null && (context.getApplicationContext().getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static final boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        // Keeps only bits 16 and 32 of uiMode and needs the result to equal exactly 32.
        return (context.getResources().getConfiguration().uiMode & 48) == 32;
    }

    public static boolean isTablet(Context context) {
        if (isLargeScreen(context)) {
            return true;
        }
        return "tablet".equalsIgnoreCase(getSystemProperty("ro.build.characteristics", "default"));
    }

    public static boolean isWideTablet(Context context) {
        boolean result = isLargeScreen(context);
        // The width check runs before the large-screen result is used, so any display narrower
        // than 1200 px is never a wide tablet.
        if (getScreenWidth() < 1200) {
            return false;
        }
        if (result) {
            // A large screen is still rejected when every one of these holds: an Honor device, a
            // Magic API level of 38 or more, no "tablet" characteristic, and no fold ratio.
            if (MagicUIUtils.isHonorDevice() && MagicUIUtils.getMagicApiLevel() >= 38 && !"tablet".equalsIgnoreCase(getSystemProperty("ro.build.characteristics", "default")) && !isFoldScreen(context)) {
                return false;
            }
            return true;
        }
        return "tablet".equalsIgnoreCase(getSystemProperty("ro.build.characteristics", "default"));
    }

    public static boolean isTabletPortrait(Context context) {
        return isTablet(context) && isPortrait(context);
    }

    public static boolean isTabletLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return isTablet(context) && isLandscape(context);
    }

    public static boolean isMagicWindowMode(Context context) {
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        // Matches marker text inside Configuration.toString(), since the SDK has no field for this
        // mode.
        String configurationInfo = configuration.toString();
        if (configurationInfo.contains("hwMultiwindow-magic") || configurationInfo.contains("hw-magic-windows")) {
            return true;
        }
        return false;
    }

    public static boolean isPortrait(Context context) {
        if (context == null) {
            return false;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService("window");
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels > dm.widthPixels;
    }

    public static String formatRatio(int width, int height) {
        return new DecimalFormat("0.0").format(((float) width) / ((float) height));
    }

    public static boolean isPointInView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x1View = location[0];
        int y1View = location[1];
        int w = view.getMeasuredWidth() + x1View;
        int h = view.getMeasuredHeight() + y1View;
        // The bounds include both edges and use the measured size plus the on-screen location.
        // Both x and y must therefore be raw screen coordinates.
        return y >= y1View && y <= h && x >= x1View && x <= w;
    }
}
