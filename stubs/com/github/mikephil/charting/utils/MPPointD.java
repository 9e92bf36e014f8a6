// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.utils;

/** A point in pixels: c is x, d is y. */
public class MPPointD {
    public double c;
    public double d;

    public MPPointD(double x, double y) {
        this.c = x;
        this.d = y;
    }
}
