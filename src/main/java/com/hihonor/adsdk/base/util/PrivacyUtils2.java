package com.hihonor.adsdk.base.util;

import android.content.Context;

import com.hihonor.adsdk.base.HnAds;

/**
 * Screen state the reports carry as fold_status.
 */
public class PrivacyUtils2 {
    /**
     * Smallest width (dp) from which the screen counts as unfolded.
     */
    private static final int UNFOLDED_MIN_WIDTH_DP = 600;

    /**
     * @return true when the app's screen is shown unfolded (smallest width at least 600dp)
     */
    public static boolean isSwitchOn() {
        Context context = HnAds.get().getContext();
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().smallestScreenWidthDp >= UNFOLDED_MIN_WIDTH_DP;
    }
}
