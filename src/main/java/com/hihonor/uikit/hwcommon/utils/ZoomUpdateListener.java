/*
 * Per-frame animator callback that tells the zoom listener of a HnFabAnimOnHoverListener how far
 * its hover view's scale has come back from 1.1 toward 1.0.
 */
package com.hihonor.uikit.hwcommon.utils;

import android.animation.ValueAnimator;

public class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HnFabAnimOnHoverListener hoverListener;

    public ZoomUpdateListener(HnFabAnimOnHoverListener hnFabAnimOnHoverListener) {
        this.hoverListener = hnFabAnimOnHoverListener;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Skips the frame when no zoom listener is set; for example, scaleX 1.05 gives (1.1 -
        // 1.05) / 0.1 = 0.5.
        if (HnFabAnimOnHoverListener.getZoomListener(this.hoverListener) != null) {
            // Maps the current scale (1.0 .. 1.1) to a reset progress in [0, 1].
            HnFabAnimOnHoverListener.getZoomListener(this.hoverListener).onZoomResetUpdate(Math.max(Math.min((1.1f - HnFabAnimOnHoverListener.getHoverView(this.hoverListener).getScaleX()) / 0.100000024f, 1.0f), 0.0f));
        }
    }
}
