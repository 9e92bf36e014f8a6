package com.hihonor.android.support.utils.device;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen measures of the support screens: button widths and the side margins of the content on
 * phones, wide screens and in landscape.
 */
public final class ScreenUtil {

    /** Screens narrower than this (dp, smallest side) are phones. */
    private static final int PHONE_MAX_WIDTH_DP = 600;

    private static final int PHONE_MARGIN_DP = 24;

    private static final int WIDE_MARGIN_DP = 48;

    /** Wide screens and landscape keep the content to this share of the width. */
    private static final float WIDE_CONTENT_RATIO = 0.75f;

    private static float density = 1f;

    private static int smallestWidthDp;

    private ScreenUtil() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        smallestWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
    }

    public static boolean isPhone() {
        return smallestWidthDp < PHONE_MAX_WIDTH_DP;
    }

    public static int dip2px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    private static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A single button spans half the content width on a phone and a third elsewhere.
     */
    public static int getSingleButtonDefaultWidth(Context context) {
        return singleButtonDefaultWidth(screenWidth(context));
    }

    public static int getSingleButtonDefaultWidth(Configuration configuration) {
        return singleButtonDefaultWidth(dip2px(configuration.screenWidthDp));
    }

    private static int singleButtonDefaultWidth(int screenWidth) {
        int content = screenWidth - 2 * dip2px(PHONE_MARGIN_DP);
        return isPhone() ? content / 2 : content / 3;
    }

    /**
     * A single button is never wider than the content.
     */
    public static int getSingleButtonMaxWidth(Context context) {
        return screenWidth(context) - 2 * dip2px(PHONE_MARGIN_DP);
    }

    public static int getSingleButtonMaxWidth(Configuration configuration) {
        return dip2px(configuration.screenWidthDp) - 2 * dip2px(PHONE_MARGIN_DP);
    }

    public static void updateView(Context context, View view) {
        if (context == null) {
            return;
        }
        updateView(context.getResources().getConfiguration(), view);
    }

    /**
     * Sets the side margins of the content for the given configuration: none on a phone held
     * upright, otherwise the content is kept to a centred share of the width.
     */
    public static void updateView(Configuration configuration, View view) {
        if (configuration == null || view == null
                || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int widthDp = configuration.screenWidthDp;
        int margin;
        if (widthDp < PHONE_MAX_WIDTH_DP && configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            margin = 0;
        } else {
            margin = Math.max(dip2px(WIDE_MARGIN_DP), dip2px(widthDp * (1 - WIDE_CONTENT_RATIO) / 2));
        }
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        view.setLayoutParams(params);
    }
}
