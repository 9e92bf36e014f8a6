package com.hihonor.dynamicanimation.util;

import android.content.res.Resources;

/**
 * The damping curve of a drag past its end: a() gives the share of a further move that is
 * followed when the drag is already the given distance out. The share is 1 at the start and falls
 * the further out the drag is and the higher the ratio.
 */
public class DynamicCurveRate {
    private final float maxDistance;

    private final float ratio;

    public DynamicCurveRate(float ratio) {
        this(Resources.getSystem().getDisplayMetrics().heightPixels, ratio);
    }

    public DynamicCurveRate(float maxDistance, float ratio) {
        this.maxDistance = maxDistance > 0 ? maxDistance : 1f;
        this.ratio = ratio;
    }

    public float a(float distance) {
        float progress = Math.min(Math.abs(distance) / maxDistance, 1f);
        return (float) Math.pow(1f - progress, ratio);
    }
}
