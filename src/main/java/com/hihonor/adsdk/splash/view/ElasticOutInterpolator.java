/*
 * Eases progress toward 1 with an exponentially shrinking oscillation that overshoots and then
 * settles.
 */
package com.hihonor.adsdk.splash.view;

import android.animation.TimeInterpolator;

/**
 * Animation Elastic Out Interpolator
 *
 */
public class ElasticOutInterpolator implements TimeInterpolator {

    public float getInterpolation(float t) {
        // Both endpoints are returned exactly, and 2.0943952 is 2π/3, the oscillation's angular
        // step.
        return t == 0f ? 0f : t == 1F ? 1
                : (float) (Math.pow(2, -10 * t) * Math.sin((t * 10F - 0.75) * 2.0943952F) + 1);
    }
}
