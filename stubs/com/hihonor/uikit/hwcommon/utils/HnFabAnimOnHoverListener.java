// Stand-in for com.hihonor.uikit.hwcommon.utils.HnFabAnimOnHoverListener of the UI kit SDK (not served by any registry): grows a
// floating button by a tenth while a pointer hovers over it and shrinks it back after, telling a
// listener how far the zoom has gone.
package com.hihonor.uikit.hwcommon.utils;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

public class HnFabAnimOnHoverListener implements View.OnHoverListener {
    /** Told the zoom ratio (0 to 1) while the view grows and while it shrinks back. */
    public interface OnZoomAnimatorListener {
        void onZoomOutUpdate(float ratio);

        void onZoomResetUpdate(float ratio);
    }

    private static final float HOVER_SCALE = 1.1f;

    private final View mHoverView;
    private OnZoomAnimatorListener mZoomListener;
    private int mDuration = 150;
    private ValueAnimator mAnimator;

    public HnFabAnimOnHoverListener(View hoverView) {
        mHoverView = hoverView;
    }

    public static OnZoomAnimatorListener getZoomListener(HnFabAnimOnHoverListener listener) {
        return listener.mZoomListener;
    }

    public static View getHoverView(HnFabAnimOnHoverListener listener) {
        return listener.mHoverView;
    }

    public void setOnAnimatorListener(OnZoomAnimatorListener listener) {
        mZoomListener = listener;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public boolean onHover(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_HOVER_ENTER) {
            startHoverEnterAnim();
        } else if (event.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
            startHoverExitAnim();
        }
        return false;
    }

    public void startHoverEnterAnim() {
        animateTo(HOVER_SCALE, true);
    }

    public void startHoverExitAnim() {
        animateTo(1f, false);
    }

    private void animateTo(float target, boolean zoomOut) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float start = mHoverView.getScaleX();
        mAnimator = ValueAnimator.ofFloat(start, target);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            mHoverView.setScaleX(scale);
            mHoverView.setScaleY(scale);
            float ratio = Math.max(0f, Math.min(1f, (scale - 1f) / (HOVER_SCALE - 1f)));
            if (mZoomListener != null) {
                if (zoomOut) {
                    mZoomListener.onZoomOutUpdate(ratio);
                } else {
                    mZoomListener.onZoomResetUpdate(1f - ratio);
                }
            }
        });
        mAnimator.start();
    }
}
