package com.hihonor.dynamicanimation;

/**
 * Base of the physical motion models (spring, fling): the start state, the target, the
 * thresholds under which a motion counts as settled, and the queries every model answers.
 * Times passed to the queries are in seconds since the start; a negative time means now.
 */
public abstract class PhysicalModelBase {
    /**
     * Tolerance of the root search in milliseconds.
     */
    public static final float ROOT_TOLERANCE = 1.0f;

    private static final float DEFAULT_VALUE_THRESHOLD = 0.001f;

    /**
     * Velocities under this multiple of the value threshold count as at rest.
     */
    private static final float VELOCITY_THRESHOLD_MULTIPLIER = 62.5f;

    public float valueThreshold = DEFAULT_VALUE_THRESHOLD;

    public float velocityThreshold = DEFAULT_VALUE_THRESHOLD * VELOCITY_THRESHOLD_MULTIPLIER;

    public long startTime;

    public float startPosition;

    public float targetPosition;

    public float startVelocity;

    public float valueOffset;

    public PhysicalModelBase setValueThreshold(float valueThreshold) {
        float threshold = Math.abs(valueThreshold);
        this.valueThreshold = threshold > 0 ? threshold : DEFAULT_VALUE_THRESHOLD;
        this.velocityThreshold = this.valueThreshold * VELOCITY_THRESHOLD_MULTIPLIER;
        return this;
    }

    public PhysicalModelBase setValueOffset(float valueOffset) {
        this.valueOffset = valueOffset;
        return this;
    }

    public float getValueThreshold() {
        return valueThreshold;
    }

    public long getStartTime() {
        return startTime;
    }

    public float getStartPosition() {
        return startPosition;
    }

    public float getEndPosition() {
        return targetPosition;
    }

    public float getStartVelocity() {
        return startVelocity;
    }

    public abstract float getDurationMillis();

    public abstract float getPosition(float time);

    public abstract float getVelocity(float time);

    public abstract float getAcceleration(float time);

    public abstract boolean isAtRest(float timeElapsed);

    public abstract boolean isSettled(float position, float velocity);
}
