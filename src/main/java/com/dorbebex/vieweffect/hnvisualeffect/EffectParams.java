package com.dorbebex.vieweffect.hnvisualeffect;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.shapes.Shape;

/**
 * Effect params
 */
public class EffectParams {
    /**
     * Checked by EffectType.hasGlow, hasGradient and hasOvals to choose the layers
     * RoundRectVisualEffect draws.
     */
    public int type;
    /**
     * Gradient colors for RoundRectVisualEffect; LinearGradient needs at least two.
     */
    public int[] colors;
    /**
     * Has no setter. While null, the gradient spaces the colors evenly; otherwise its length must
     * equal that of colors.
     */
    public float[] positions;
    /**
     * CircleVisualEffect averages these and RoundRectVisualEffect draws the first one or two as
     * ovals, so both need at least one.
     */
    public int[] secondaryColors;
    /**
     * Optional; when null, the glow blur is not scaled for density.
     */
    public Resources resources;
    /**
     * Required; every effect constructor reads its outline.
     */
    public Shape shape;
    /**
     * Glow color for RoundRectVisualEffect unless setColor replaces it.
     */
    public int color = Color.parseColor("#33256FFF");

    /**
     * Get type
     *
     * @return type
     */
    public int getType() {
        return type;
    }

    /**
     * Get colors
     *
     * @return colors
     */
    public int[] getColors() {
        return colors;
    }

    /**
     * Get positions
     *
     * @return positions
     */
    public float[] getPositions() {
        return positions;
    }

    /**
     * Get secondary colors
     *
     * @return secondary colors
     */
    public int[] getSecondaryColors() {
        return secondaryColors;
    }

    /**
     * Get resources
     *
     * @return resources
     */
    public Resources getResources() {
        return resources;
    }

    /**
     * Get color
     *
     * @return color
     */
    public int getColor() {
        return color;
    }

    /**
     * Get shape
     *
     * @return shape
     */
    public Shape getShape() {
        return shape;
    }

    /**
     * Set type
     *
     * @param type effect type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Set colors
     *
     * @param colors effect color array
     */
    public void setColors(int[] colors) {
        // Stores the array itself, so later edits by the caller show up in the next draw.
        this.colors = colors;
    }

    /**
     * Set secondary colors
     *
     * @param secondaryColors color array
     */
    public void setSecondaryColors(int[] secondaryColors) {
        this.secondaryColors = secondaryColors;
    }

    /**
     * Set resources
     *
     * @param resources resources
     */
    public void setResources(Resources resources) {
        this.resources = resources;
    }

    /**
     * Set color
     *
     * @param color color
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Set mask shape
     *
     * @param shape mask shape
     */
    public void setShape(Shape shape) {
        this.shape = shape;
    }
}
