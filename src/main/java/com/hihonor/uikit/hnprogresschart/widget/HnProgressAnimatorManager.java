/*
 * Builds preconfigured ValueAnimator instances for progress chart effects; every create method
 * returns a new, unstarted animator. The constructor loads one shared interpolator from a
 * resource, and most factories reuse it. The spring and fast-out-slow-in factories create their
 * own interpolators instead. Callers add listeners and start the animators themselves.
 */
package com.hihonor.uikit.hnprogresschart.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.dynamicanimation.interpolator.SpringInterpolator;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hnprogresschart.R;

/**
 * HnProgressAnimatorManager
 */
public class HnProgressAnimatorManager {
    private static final String TAG = "ProgressAnimatorManager";
    public Context context;
    public Interpolator interpolator;

    /**
     * HnProgressAnimator
     * @param context context
     */
    public HnProgressAnimatorManager(Context context) {
        // With a null context both fields stay null. Factories that use the shared interpolator
        // then pass null, which ValueAnimator treats as linear interpolation.
        if (context == null) {
            HnLogger.e(TAG, "HnProgressAnimatorManager: context is null");
            return;
        }
        this.context = context;
        interpolator = AnimationUtils.loadInterpolator(context,
                R.anim.horizontalprogressbar_cubic_bezier_interpolator_type_33_33);
    }

    /**
     * Runs from 0 to 1 over 200 ms with an ease-out curve.
     */
    public ValueAnimator createFastOutSlowAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(200L);
        return animator;
    }

    /**
     * Counts an int down from 255 to 97 over 150 ms; its configuration is identical to
     * createDimOutAnimator.
     */
    public ValueAnimator createDimAnimator() {
        ValueAnimator animator = ValueAnimator.ofInt(255, 97);
        animator.setInterpolator(interpolator);
        animator.setDuration(150);
        return animator;
    }

    public ValueAnimator createSpringAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new SpringInterpolator(150f, 18f));
        animator.setDuration(500);
        return animator;
    }

    /**
     * Goes from 26 to 15 and back to 26 over 600 ms, and starts only after the given delay in
     * milliseconds.
     */
    public ValueAnimator createPulseAnimator(long overlayTrackAnimPlayDelay) {
        ValueAnimator animator = ValueAnimator.ofInt(26, 15, 26);
        animator.setInterpolator(interpolator);
        animator.setDuration(600);
        animator.setStartDelay(overlayTrackAnimPlayDelay);
        return animator;
    }

    /**
     * HnReverseAnimator
     *
     * @return animator from 1 to 0
     */
    public ValueAnimator createReverseAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setInterpolator(interpolator);
        animator.setDuration(350);
        return animator;
    }

    public ValueAnimator createDimOutAnimator() {
        ValueAnimator animator = ValueAnimator.ofInt(255, 97);
        animator.setInterpolator(interpolator);
        animator.setDuration(150);
        return animator;
    }

    /**
     * The reverse of the dim animators: 97 up to 255 over the same 150 ms.
     */
    public ValueAnimator createBrightenAnimator() {
        ValueAnimator animator = ValueAnimator.ofInt(97, 255);
        animator.setInterpolator(interpolator);
        animator.setDuration(150);
        return animator;
    }

    public ValueAnimator createProgressAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(interpolator);
        animator.setDuration(200);
        return animator;
    }

    /**
     * Runs 0 to 1 over 500 ms with its own stiffer spring than createSpringAnimator.
     */
    public ValueAnimator createBounceAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new SpringInterpolator(300f, 30f));
        animator.setDuration(500);
        return animator;
    }
}
