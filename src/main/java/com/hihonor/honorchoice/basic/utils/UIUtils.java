/*
 * Gathers stateless display helpers: dp and pixel conversion, color and integer parsing, tablet
 * detection with orientation locking, and font choice. It also has a click debouncer that keeps
 * its only state in the static lastClickTime. The tablet check combines its own large-screen test
 * with ViewUtils' fold-screen and system-property checks, and the font choice depends on
 * MagicUIUtils.
 */
package com.hihonor.honorchoice.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.hihonor.hshop.basic.utils.LogUtil;

public class UIUtils {
    /**
     * The time of the last click isFastDoubleClick accepted. It starts at 0, so the first call is
     * never counted as fast.
     */
    public static long lastClickTime;

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5, which plus 0.5 truncates to 28.
        return (int) ((dp * density) + 0.5f);
    }

    public static int parseColor(String colorCode) {
        // Expand the short "#RGB" form to "#RRGGBB"
        if (colorCode.length() == 4 && colorCode.charAt(0) == '#') {
            char red = colorCode.charAt(1);
            char green = colorCode.charAt(2);
            char blue = colorCode.charAt(3);
            // Example: "#f80" becomes "#ff8800". Other lengths, including "#RRGGBB" and
            // "#AARRGGBB", go to Color.parseColor unchanged, and it throws
            // IllegalArgumentException on a bad format.
            return Color.parseColor("#" + red + red + green + green + blue + blue);
        }
        return Color.parseColor(colorCode);
    }

    public static boolean isZeroValue(String priceStr) {
        return TextUtils.isEmpty(priceStr) || priceStr.equals("0") || priceStr.equals("0.0") || priceStr.equals("0.00");
    }

    public static void applyOrientation(Activity activity) {
        // The tablet check runs once per call. The orientation request is set from its result and
        // not re-evaluated later.
        setOrientationForTablet(activity, isTabletDevice(activity));
    }

    public static void setOrientationForTablet(Activity activity, boolean isTablet) {
        if (isTablet) {
            activity.setRequestedOrientation(2);
        } else {
            activity.setRequestedOrientation(1);
        }
    }

    public static void setMediumFont(Context context, TextView textView) {
        // The bundled medium font is applied only when isHonorMagicUi is false. On Magic UI the
        // view keeps its current typeface.
        if (!MagicUIUtils.isHonorMagicUi()) {
            textView.setTypeface(ResourcesCompat.getFont(context, com.hihonor.honorchoice.R.font.honor_medium));
        }
    }

    public static int toInt(String str) {
        return parseIntOrDefault(str, 0);
    }

    public static int parseIntOrDefault(String str, int defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            // Any exception, not only NumberFormatException, returns the default. Example: "12a"
            // or "3000000000" both give defaultValue.
            return Integer.parseInt(str);
        } catch (Exception e) {
            LogUtil.logError("UIUtils toInt Exception");
            LogUtil.logError("转换 int 失败, 原始 " + str);
            return defaultValue;
        }
    }

    // True when called again within one second of the last accepted click
    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        // A zero difference counts as a new click. Because lastClickTime changes only on accepted
        // clicks, rapid taps keep being rejected until one second after the last accepted one.
        boolean isFastClick = 0 < timeDiff && timeDiff < 1000;
        if (!isFastClick) {
            lastClickTime = currentTime;
        }
        return isFastClick;
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static boolean isLargeScreen(Context context) {
        return context != null && context.getApplicationContext() != null && (context.getApplicationContext().getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static boolean isTabletDevice(Context context) {
        // Unlike ViewUtils.isTablet, a nearly square (fold) screen also counts as a tablet here,
        // before the system property is read.
        if (isLargeScreen(context) || ViewUtils.isFoldScreen(context)) {
            return true;
        }
        return "tablet".equalsIgnoreCase(ViewUtils.getSystemProperty("ro.build.characteristics", "default"));
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isBeyondThirdOfScreen(Context activity, int height) {
        int screenHeight = getScreenHeight(activity);
        // Integer division sets the threshold. For a 2400 px screen, a height of 800 or more
        // returns true.
        return height >= screenHeight / 3;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks the dimension up by name in the framework's resources, so a missing entry gives id
        // 0 and the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
