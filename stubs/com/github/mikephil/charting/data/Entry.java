// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.data;

/** A value at a position: h() is x, d() is y. */
public class Entry {
    private float x;
    private float y;
    private Object data;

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

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Data the app attaches to the entry (the sports pages: the bar's time in seconds). */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setY(float y) {
        this.y = y;
    }
}
