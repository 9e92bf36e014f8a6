/*
 * Animator end listener that hides the adapter's blur view with View.GONE, so it takes no layout
 * space, once the animation finishes.
 */
package com.hihonor.uikit.hnblurswitch.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hide target when the animation ends
 *
 */
class HideOnEndListener extends AnimatorListenerAdapter {
    /**
     * Must be set before the animation ends, because onAnimationEnd reads it without a null check.
     */
    public DynamicBlurAdapter adapter;

    @Override
    public void onAnimationEnd(Animator animation) {
        adapter.blurView.getView().setVisibility(View.GONE);
    }
}
