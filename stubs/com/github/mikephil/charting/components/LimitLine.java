// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A horizontal line at a value of an axis. */
public class LimitLine extends ComponentBase {
    private final float limit;
    private int lineColor = Color.GRAY;
    private float lineWidth = 1f;
    private float[] dash;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    /** Line colour. */
    public void q(int color) {
        this.lineColor = color;
    }

    /** Line width in dp. */
    public void r(float width) {
        this.lineWidth = width;
    }

    /** Dashes the line: dash length, space length, phase. */
    public void i(float lineLength, float spaceLength, float phase) {
        this.dash = new float[] {lineLength, spaceLength, phase};
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float[] getDash() {
        return dash;
    }
}
