/*
 * Interpolator whose curve is chosen once at construction from three preset kinds, keeping the
 * caller's type alongside; getInterpolation forwards to the chosen curve.
 */
package com.hihonor.uikit.hnswipelayout.widget;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * Interpolator that delegates to one of several preset curves.
 */
public class SwipeInterpolator implements Interpolator {
    /**
     * Selector values accepted by initInterpolator; any other value leaves the curve unset.
     */
    private static final int TYPE_INTERPOLATOR_SINE_OUT_80 = 0;
    private static final int TYPE_INTERPOLATOR_CUSTOM = 1;
    private static final int TYPE_INTERPOLATOR_SINE_OUT_20 = 2;

    public int type;
    public Interpolator interpolator;

    /**
     * SwipeInterpolator.
     *
     * @param context context used to load interpolator resources
     * @param type the swipe type.
     * @param interpolatorType type of interpolator.
     */
    public SwipeInterpolator(@NonNull Context context, int type, int interpolatorType) {
        this.type = type;
        initInterpolator(context, interpolatorType);
    }

    public final void initInterpolator(@NonNull Context context, int interpolatorType) {
        switch (interpolatorType) {
            case TYPE_INTERPOLATOR_SINE_OUT_80:
                interpolator = new FastOutSlowInInterpolator();
                break;
            case TYPE_INTERPOLATOR_CUSTOM:
                // Loads the curve from an animation resource through the given context.
                interpolator = AnimationUtils
                        .loadInterpolator(context, R.anim.cubic_bezier_interpolator_type_20_80);
                break;
            case TYPE_INTERPOLATOR_SINE_OUT_20:
                interpolator = new LinearOutSlowInInterpolator();
                break;
            // An unknown kind keeps any previously set interpolator, which is null on first
            // construction.
            default:
                break;
        }
    }

    public int getType() {
        return type;
    }

    @Override
    public float getInterpolation(float input) {
        // With no curve set, every input maps to 0.
        return interpolator != null ? interpolator.getInterpolation(input) : 0.0f;
    }
}
