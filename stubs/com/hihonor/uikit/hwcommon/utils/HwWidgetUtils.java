// Stand-in for com.hihonor.uikit.hwcommon.utils.HwWidgetUtils of the UI kit SDK (not served by any registry): builds the press
// highlight of a widget: a rounded shape in the effect colour shown while pressed.
package com.hihonor.uikit.hwcommon.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.hihonor.uikit.hwcommon.widget.HwClickEffectEntry;

public class HwWidgetUtils {
    private HwWidgetUtils() {
    }

    /** The press-highlight settings of a widget: the defaults, scaled to the display. */
    public static HwClickEffectEntry getClickEffectEntry(Context context, AttributeSet attrs, int defStyleAttr) {
        HwClickEffectEntry entry = new HwClickEffectEntry();
        entry.cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
        return entry;
    }

    /** A background that shows the highlight while pressed and nothing otherwise. */
    public static Drawable getHwAnimatedGradientDrawable(Context context, HwClickEffectEntry entry) {
        HwClickEffectEntry effect = entry != null ? entry : getClickEffectEntry(context, null, 0);
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(effect.color);
        pressed.setCornerRadius(effect.cornerRadius);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[0], new ColorDrawable(0));
        drawable.setExitFadeDuration(100);
        return drawable;
    }
}
