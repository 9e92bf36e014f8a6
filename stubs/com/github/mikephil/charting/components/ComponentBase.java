// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/** Common settings of legends, descriptions and axes. */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.DKGRAY;
    protected float textSize = com.github.mikephil.charting.utils.Utils.e(10f);
    protected Typeface typeface = Typeface.DEFAULT;

    /** Enables or disables the component. */
    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        g(enabled);
    }

    public void setTextColor(int color) {
        h(color);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Text colour. */
    public void h(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Text size in px. */
    public float b() {
        return textSize;
    }

    /** Typeface of the text. */
    public Typeface c() {
        return typeface;
    }
}
