/*
 * Holds the state every effect shares: it keeps the params, reads the params' Shape outline once
 * to seed a corner radius and a size, and forwards the color, position and type getters to the
 * params. Subclasses draw from getRadius and getBounds, which resize and setRadius later change
 * without touching the params.
 */
package com.dorbebex.vieweffect.hnvisualeffect;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * Abstract visual effect
 */
public abstract class AbstractVisualEffect implements VisualEffect {
    /**
     * Effect params
     */
    public EffectParams params;
    public Outline outline = new Outline();
    public float radius;
    public RectF bounds = new RectF();

    /**
     * Constructor
     *
     * @param effectParams params
     */
    public AbstractVisualEffect(EffectParams effectParams) {
        params = effectParams;
        Shape outlineShape = params.getShape();
        outlineShape.getOutline(outline);
        radius = outline.getRadius();
        Rect outlineRect = new Rect();
        outline.getRect(outlineRect);
        // Only width and height are kept, so bounds start at the origin: an outline rect of (10,
        // 10, 110, 60) gives bounds (0, 0, 100, 50), and an outline with no rect leaves
        // outlineRect empty and bounds at zero size.
        bounds.right = outlineRect.width();
        bounds.bottom = outlineRect.height();
    }

    public int getType() {
        return params.getType();
    }

    public int[] getColors() {
        return params.getColors();
    }

    public float[] getPositions() {
        return params.getPositions();
    }

    public int[] getSecondaryColors() {
        return params.getSecondaryColors();
    }

    public float getRadius() {
        return radius;
    }

    public RectF getBounds() {
        return bounds;
    }

    public int getColor() {
        return params.getColor();
    }

    @Override
    public void resize(float width, float height) {
        bounds.right = width;
        bounds.bottom = height;
    }

    @Override
    public void setRadius(float radius) {
        this.radius = radius;
    }
}
