// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.utils;

/** An anchor or point: c is x, d is y. */
public class MPPointF {
    public float c;
    public float d;

    public MPPointF(float x, float y) {
        this.c = x;
        this.d = y;
    }
}
