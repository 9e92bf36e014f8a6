// Stand-in for com.hihonor.uikit.hwrecyclerview.widget.HwDefaultItemAnimator of the UI kit SDK (not
// served by any registry): AndroidX's DefaultItemAnimator with the kit's change-animation settings.
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class HwDefaultItemAnimator extends DefaultItemAnimator {
    /** The interpolator of the new item of a change; null for the default. */
    public Interpolator getChangeNewInterpolator() {
        return null;
    }

    /** The interpolator of the old item of a change; null for the default. */
    public Interpolator getChangeOldInterpolator() {
        return null;
    }

    /** Whether a change cross-fades the old and the new item. */
    public boolean isChangeFadeEnabled() {
        return true;
    }
}
