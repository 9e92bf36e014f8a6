/*
 * Attaches an HnBlurSwitch to a view when blur is supported, choosing a style number from the
 * BlurParam and the system night mode. updateBlurState makes the view transparent when shown and
 * restores the original or a supplied background when hidden, then passes the flag to the
 * HnBlurSwitch. The last applied state is remembered so a repeat call with the same value does
 * nothing. Without blur support no HnBlurSwitch is created and every update returns early.
 */
package com.hihonor.magichome.blur;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;

public class SimpleHnBlurSwitch {

    @NonNull
    public final Context context;

    @NonNull
    public final View view;

    @Nullable
    public final Drawable originalBackground;

    /**
     * Null until the first update is applied, so the first call is never skipped as a repeat.
     */
    public Boolean lastBlurState;

    @Nullable
    public HnBlurSwitch blurSwitch;

    public SimpleHnBlurSwitch(@NonNull final Context context, @NonNull View view, @NonNull BlurParam param) {
        this.context = context;
        this.view = view;

        // Captured before any change so that hiding blur can restore it.
        originalBackground = view.getBackground();
        if (!isBlurSupported(context)) {
            return;
        }
        boolean isDark = param.getDarkMode();
        // Performance mode needs both system night mode and blurEnabled false in the param; e.g.
        // night mode, blurEnabled false and darkMode true picks 107, while blurEnabled true with
        // darkMode true picks 103.
        boolean isPerformanceMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES && !param.getBlurEnabled();
        // HnBlurSwitch 的模糊样式编号
        int mode;
        if (isPerformanceMode) {
            mode = isDark ? 107 : 104;
        } else {
            mode = isDark ? 103 : 100;
        }
        blurSwitch = new HnBlurSwitch(context, view, mode);
    }

    public void setBlurState(boolean show) {
        updateBlurState(show, null);
    }

    public void updateBlurState(final boolean show, Drawable showBackground) {
        if (!isBlurSupported(context)) {
            return;
        }
        if (blurSwitch == null) {
            return;
        }
        if (lastBlurState != null && show == lastBlurState) {
            return;
        }

        lastBlurState = show;
        if (show) {
            view.setBackgroundColor(context.getColor(R.color.transparent));
        } else {
            view.setBackground(null != showBackground ? showBackground : originalBackground);
        }
        blurSwitch.K(show);
    }

    public static boolean isBlurSupported(final Context context) {
        return HnBlurSwitch.r(context);
    }

    /**
     * Gives the same result as isBlurSupported; the BlurParam blurEnabled flag is not consulted.
     */
    public static boolean isBlurEnabled(final Context context) {
        return isBlurSupported(context);
    }
}
