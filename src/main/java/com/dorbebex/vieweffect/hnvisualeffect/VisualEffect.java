package com.dorbebex.vieweffect.hnvisualeffect;

import android.graphics.Canvas;

/**
 * Visual effect
 */
public interface VisualEffect {
    /**
     * Draw visual effect
     *
     * @param canvas canvas
     */
    void draw(Canvas canvas);
    /**
     * Resize visual effect.
     *
     * @param width  width
     * @param height height
     */
    void resize(float width, float height);

    /**
     * Set radius
     *
     * @param radius effect radius
     */
    void setRadius(float radius);
}
