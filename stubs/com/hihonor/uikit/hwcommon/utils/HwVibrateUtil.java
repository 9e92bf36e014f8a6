// Stand-in for com.hihonor.uikit.hwcommon.utils.HwVibrateUtil of the UI kit SDK (not served by any registry): haptic feedback
// of a view. The vendor's vibrator effects are not on this machine: every effect id plays the
// platform's standard feedback.
package com.hihonor.uikit.hwcommon.utils;

import android.view.HapticFeedbackConstants;
import android.view.View;

public class HwVibrateUtil {
    private HwVibrateUtil() {
    }

    /** The vendor vibrator model: "unsupport" where there is none, as here. */
    public static String getVibratorNum() {
        return "unsupport";
    }

    /** Plays the haptic effect of the given id on the view; returns whether it played. */
    public static boolean vibratorEx(View view, int effectId, int flags) {
        return view != null && view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
    }
}
