// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;
    private float spaceTopPercent = 10f;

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

    public float getSpaceTopPercent() {
        return spaceTopPercent;
    }
}
