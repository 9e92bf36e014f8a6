/*
 * Sends each animation frame's value to the attached HnSearchViewAutoHideAnimation.updateHeight as
 * an animated height. A non-Integer value becomes 0, and the animation field must be set before
 * frames arrive.
 */
package com.hihonor.uikit.hnblurtoppattern.widget;

import android.animation.ValueAnimator;

class AnimationHeightListener implements ValueAnimator.AnimatorUpdateListener {

    public HnSearchViewAutoHideAnimation animation;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (animator == null) {
            return;
        }
        final Object newHeight = animator.getAnimatedValue();
        int value = (newHeight instanceof Integer) ? (Integer) newHeight : 0;
        animation.updateHeight(value, true);
    }

}
