package com.hihonor.dynamicanimation.interpolator;

import android.view.animation.Interpolator;

import com.hihonor.dynamicanimation.DynamicAnimation;
import com.hihonor.dynamicanimation.FloatPropertyCompat;
import com.hihonor.dynamicanimation.SpringModelBase;

/**
 * An interpolator that follows a spring: the spring moves from 0 to the end position, and the
 * fraction of an animation is the share of that distance the spring has covered at that point of
 * its settle time. b() gives that settle time in milliseconds, to be used as the duration.
 */
public class SpringInterpolator implements Interpolator {
    private static final float DEFAULT_END_POSITION = 1.0f;

    private static final float DEFAULT_VALUE_THRESHOLD = 1.0f / 1000f;

    private final SpringModelBase model;

    private final float endPosition;

    private final float durationMillis;

    public SpringInterpolator(float stiffness, float damping) {
        this(stiffness, damping, DEFAULT_END_POSITION, 0f, DEFAULT_VALUE_THRESHOLD);
    }

    public SpringInterpolator(float stiffness, float damping, float endPosition) {
        this(stiffness, damping, endPosition, 0f, DEFAULT_VALUE_THRESHOLD);
    }

    public SpringInterpolator(FloatPropertyCompat property, float stiffness, float damping, float endPosition) {
        this(stiffness, damping, endPosition, 0f, thresholdOf(property));
    }

    public SpringInterpolator(float stiffness, float damping, float endPosition, float velocity,
        float valueThreshold) {
        this.endPosition = endPosition;
        this.model = new SpringModelBase(stiffness, damping, valueThreshold);
        this.model.setPositionAndVelocity(endPosition, velocity);
        this.model.startTime = 0L;
        this.durationMillis = endPosition == 0f ? 0f : model.getDurationMillis();
    }

    private static float thresholdOf(FloatPropertyCompat property) {
        if (property instanceof DynamicAnimation.ViewProperty) {
            return ((DynamicAnimation.ViewProperty) property).getMinimumVisibleChange();
        }
        return DEFAULT_VALUE_THRESHOLD;
    }

    /**
     * The settle time of the spring in milliseconds.
     */
    public float b() {
        return durationMillis;
    }

    @Override
    public float getInterpolation(float input) {
        if (endPosition == 0f || durationMillis <= 0f) {
            return input;
        }
        if (input >= 1.0f) {
            return 1.0f;
        }
        float seconds = input * durationMillis / 1000f;
        return model.getPosition(seconds) / endPosition;
    }
}
