// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The content rectangle of a chart. */
public class ViewPortHandler {
    final RectF content = new RectF();

    public void setContent(float left, float top, float right, float bottom) {
        content.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return content;
    }

    /** Left edge of the content. */
    public float i() {
        return content.left;
    }

    /** Width of the content. */
    public float k() {
        return content.width();
    }
}
