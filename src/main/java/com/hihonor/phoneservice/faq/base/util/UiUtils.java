package com.hihonor.phoneservice.faq.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.text.TextUtilsCompat;

import com.hihonor.phoneservice.faq.base.R;

import java.lang.reflect.Field;

/**
 * UI utilities to for display data.
 *
 */
public class UiUtils {
    public static final int STATUS_NO_INITED = -1;
    public static final float MIN_BUTTON_TEXT_SIZE = 9F;
    public static final int DEFAULT_STATUE_BAR_HEIGHT = 24;
    public static final int BTN_MARGIN_LEFT_AND_RIGHT = 24;
    public static final int BTN_PHONE_MARGIN_LEFT_AND_RIGHT = 16;
    public static final int TAB_MARGIN_LEFT_AND_RIGHT = 24;
    public static final int TAB_PHONE_MARGIN_LEFT_AND_RIGHT = 16;
    /**
    DP */
    public static final int DEFAULT_ACTION_BAR_HEIGHT = 48;
    public static final int DOUBLE_BTN_MARGIN = 6;
    public static final int FLAG_HW_SPLIT_ACTIVITY = 0x00000004;
    /**
    Cached status bar height, STATUS_NO_INITED until first read */
    public static int statusBarHeight = STATUS_NO_INITED;

    /**
     *  buttonUi Adapter: sets the button width when a positive width is given
     * @param currBtn button
     * @param mStandardWidth mStandardWidth
     */
    public static void buttonUiAdapter(final Button currBtn, final int mStandardWidth) {
        // A null button or a width of zero or less leaves the button untouched.
        if (currBtn != null && mStandardWidth > 0) {
            currBtn.setWidth(mStandardWidth);
        }
    }




    /**
     * Above the 4.0.3 with transparent support
     * <pre>
     *     UiUtils.getColor(Color.BLUE, 0.5);
     * </pre>
     *
     * @param color color
     * @param percent percent
     * @return result
     */
    @SuppressLint("ColorInt")
    public static int getColor(int color, float percent) {
        // A full percent returns the colour unchanged; otherwise only alpha is scaled, e.g. alpha
        // 255 at 0.5 becomes 127 after truncation.
        if (percent == 1.0f) {
            return color;
        }
        return Color.argb(
                (int) (percent * Color.alpha(color)),
                Color.red(color),
                Color.green(color),
                Color.blue(color));
    }

    /**
     * Getting the width and height of the current screen for both the point line and the true one
     *
     * @param context context
     * @return screen height
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // A null context returns an empty DisplayMetrics, so callers such as getScreenHeight get 0
        // instead of an exception.
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(dm);
        }
        return dm;
    }

    /**
     * getNavHeight
     * @param context context
     * @param titleHeight title height ,need up to height
     * @param elseHeight else space on up layer，for exapmle ,shirnkmode
     * @return animask nav height
     */
    public static int getNavHeight(Context context, int titleHeight,int elseHeight) {
        Resources resources = context.getResources();
        // Both arguments are dimen resource ids, not pixel sizes; the result is their pixel sum
        // plus the cached status bar height.
        return resources.getDimensionPixelSize(titleHeight)+resources.getDimensionPixelSize(elseHeight)+getStatusBarHeight(context);
    }



    /**
     * Obtain the screen height.
     *
     * @param context : Context
     * @return the screen height
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.heightPixels;
    }

    /**
     * Obtain the status bar height.
     *
     * @param context: Activity
     * @return statusBarHeight
     */
    public static int getStatusBarHeight(Context context) {
        // Only the first call looks the height up; every later call returns the cached value, even
        // when that first lookup failed and stored 0.
        if (statusBarHeight == STATUS_NO_INITED) {
            Class<?> clazz;
            Object object;
            Field field;
            int statusBarLocation;
            try {
                // The status bar height is read by reflection from the platform's internal dimen
                // class; any reflection failure below leaves a height of 0 rather than throwing.
                clazz = Class.forName("com.android.internal.R$dimen");
                object = clazz.newInstance();
                field = clazz.getField("status_bar_height");
                statusBarLocation = (int) field.get(object);
                // The value read is a resource id, not a size, so it still has to be resolved to
                // pixels against this context's resources.
                statusBarHeight = context.getResources().getDimensionPixelSize(statusBarLocation);
            } catch (ClassNotFoundException e) {
                statusBarHeight = 0;
            } catch (InstantiationException e) {
                statusBarHeight = 0;
            } catch (IllegalAccessException e) {
                statusBarHeight = 0;
            } catch (NoSuchFieldException e) {
                statusBarHeight = 0;
            } catch (IllegalArgumentException e) {
                statusBarHeight = 0;
            }
        }
        return statusBarHeight;
    }


    /**
     * Checks whether the current theme is the night mode system.
     *
     * @param context :Context
     * @return true : night mode
     */
    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        int backColor = Color.parseColor("#000000");
        int getColor = context.getResources().getColor(R.color.faq_sdk_online_them);
        // Night mode is detected only when the themed colour resource resolves to exactly opaque
        // black.
        if (backColor == getColor) {
            return true;
        }
        return false;
    }


    /**
     * Checks whether the current locale uses a right-to-left layout.
     *
     * @param context context
     * @return true: RTL layout
     */
    public static boolean isRtlLayout(Context context) {
        return TextUtilsCompat.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale)== View.LAYOUT_DIRECTION_RTL;
    }
    public static boolean isScreenPortrait(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        return (config.orientation == Configuration.ORIENTATION_PORTRAIT);
    }
}
