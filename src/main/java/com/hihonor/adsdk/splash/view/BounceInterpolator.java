/*
 * Maps animation progress to one pulse: the value rises from 0 to 1 over the first third of the
 * input and falls back to 0 over the rest.
 */
package com.hihonor.adsdk.splash.view;

import android.animation.TimeInterpolator;

/**
 * Animation Bounce Interpolator
 *
 */
public class BounceInterpolator implements TimeInterpolator {

    public float getInterpolation(float t) {
        t *= 6.0f;
        if (t >= 0 && t < (1 - 0.6666666F) * 6) {
            return (float) (.5 * (Math.sin(Math.PI / (0.33333334F * 6) * (t - (0.33333334F * 6) / 2 - 0)) + 1));
        }
        if (t >= (1 - 0.6666666F) * 6 && t < 6) {
            return (float) Math.pow(.5 * (Math.sin(Math.PI / (0.6666666F * 6) * (t - 6 * 2.6666667F / 2 - 0)) + 1), 2);
        }
        // Input 1 scales to 6 and lands here, so the animation ends back at 0.
        return 0;
    }
}
