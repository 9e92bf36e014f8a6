package com.hihonor.phoneservice.faq.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout for large unfolded screens ("Tahiti"): wide screens get the side margins of a pad.
 */
public final class FaqTahitiUtils {
    /** Smallest width, in dp, from which a screen counts as an unfolded large screen. */
    static final int TAHITI_MIN_SMALLEST_WIDTH_DP = 600;

    private FaqTahitiUtils() {
    }

    public static boolean isTahiti(Context context) {
        if (context == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        return !FaqCommonUtils.isPad() && config.smallestScreenWidthDp >= TAHITI_MIN_SMALLEST_WIDTH_DP;
    }

    public static boolean isPadOrTahiti(Context context) {
        return FaqCommonUtils.isPad() || isTahiti(context);
    }

    /**
     * Gives the views the start and end margin of dimenResId on pads and large screens, none
     * elsewhere.
     */
    public static void setDefaultMargin(Activity activity, int[] viewIds, int dimenResId) {
        if (activity == null || viewIds == null) {
            return;
        }
        int margin = 0;
        if (isPadOrTahiti(activity) && dimenResId != 0) {
            margin = activity.getResources().getDimensionPixelOffset(dimenResId);
        }
        for (int id : viewIds) {
            View view = activity.findViewById(id);
            if (view != null) {
                setMargins(view, margin, margin);
            }
        }
    }

    public static void setMargins(View view, int start, int end) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.setMarginStart(start);
        lp.setMarginEnd(end);
        view.setLayoutParams(lp);
    }
}
