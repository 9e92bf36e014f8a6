// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int splitCount;

    /** Position of the labels. */
    public void Z(XAxisPosition position) {
        this.position = position;
    }

    public void setPosition(XAxisPosition position) {
        Z(position);
    }

    /**
     * The app's chart version draws a tick mark under every splitCount-th label slot; this
     * stand-in draws no tick marks and only keeps the value.
     */
    public void setSplitCount(int splitCount) {
        this.splitCount = splitCount;
    }

    public int getSplitCount() {
        return splitCount;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
