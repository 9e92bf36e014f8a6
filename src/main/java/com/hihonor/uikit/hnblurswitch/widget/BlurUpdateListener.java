package com.hihonor.uikit.hnblurswitch.widget;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

/**
 * Listener scaling the blur offset by the animated value and refreshing the blur state
 *
 */
class BlurUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public float targetX;
    public float targetY;
    public DynamicBlurAdapter adapter;

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The animator must produce floats; targetX 40 at value 0.5 gives an offset of 20.
        float fraction = (float) animation.getAnimatedValue();
        adapter.blurSwitch.updateBlurOffset(targetX * fraction, targetY * fraction);
        // The blur state is re-applied on every frame, not only at the end.
        adapter.blurSwitch.updateBlurState(adapter.enabled);
    }
}
