package com.hihonor.hwfabengine;

import android.view.animation.PathInterpolator;

/**
 * Animation parameters: names, start and end sizes, duration and interpolator.
 */
public class FloatingActionButtonAnimatorItem {
    /**
     * Start and end sizes
     */
    public float startScale;

    /**
     * All fields are public with no setters, so callers fill them in directly and the getters
     * return them unchanged.
     */
    public float endScale;

    /**
     * Names of the animation and its property
     */
    public String propertyName;

    public String animationName;

    /**
     * Duration and interpolator
     */
    public int duration;

    /**
     * interpolator stays null until assigned; the class sets no defaults for any field.
     */
    public PathInterpolator interpolator;

    /**
     * Obtains the start scale.
     *
     * @return start scale.
     */
    public float getStartScale() {
        return startScale;
    }

    /**
     * Obtains the end scale.
     *
     * @return end scale.
     */
    public float getEndScale() {
        return endScale;
    }

    /**
     * Obtains the name of animation.
     *
     * @return name of animation.
     */
    public String getAnimationName() {
        return animationName;
    }

    /**
     * Obtains the duration of animation.
     *
     * @return duration of animation.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Obtains the interpolator of animation.
     *
     * @return interpolator of animation.
     */
    public PathInterpolator getInterpolator() {
        return interpolator;
    }

    /**
     * Obtains the property name of animation.
     *
     * @return property name of animation.
     */
    public String getPropertyName() {
        return propertyName;
    }
}
