// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;
    private float spaceTopPercent = 10f;
    private boolean drawTopLabel = true;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    /** The side this axis stands on. */
    public AxisDependency V() {
        return dependency;
    }

    /** Space above the largest value, in percent of the range. */
    public void m0(float percent) {
        spaceTopPercent = percent;
    }

    /** Draws the label at the top of the axis. */
    public void l0(boolean enabled) {
        drawTopLabel = enabled;
    }

    public boolean isDrawTopLabel() {
        return drawTopLabel;
    }

    public float getSpaceTopPercent() {
        return spaceTopPercent;
    }
}
