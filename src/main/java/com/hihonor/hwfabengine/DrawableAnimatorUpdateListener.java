/*
 * Forwards each ValueAnimator frame to the drawable's animation listener as a float percent,
 * skipping the frame when no listener is set or the value is not a Float.
 */
package com.hihonor.hwfabengine;

import android.animation.ValueAnimator;

/**
 * The listener of the animator updating.
 */
class DrawableAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public FloatingActionButtonDrawable drawable;

    /**
     * onAnimationUpdate.
     *
     * @param valueAnimator valueAnimator
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (valueAnimator != null && FloatingActionButtonDrawable.getAnimationListener(drawable) != null) {
            Object object = valueAnimator.getAnimatedValue();
            // Values from int or object animators fail this check and are dropped without notice.
            if (object instanceof Float) {
                FloatingActionButtonDrawable.getAnimationListener(drawable).onAnimationUpdate((Float) object);
            }
        }
    }
}
