// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.data;

/** A value at a position: h() is x, d() is y. */
public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float h() {
        return x;
    }

    public float d() {
        return y;
    }

    protected void setY(float y) {
        this.y = y;
    }
}
