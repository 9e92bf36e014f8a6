// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Bar data sets with the bar width; grouping spreads the sets side by side. */
public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;
    private float groupFromX = Float.NaN;
    private float groupSpace;
    private float barSpace;

    public BarData(IBarDataSet... sets) {
        if (sets != null) {
            for (IBarDataSet set : sets) {
                a(set);
            }
        }
    }

    /** Bar width in x units. */
    public BarData(List<IBarDataSet> sets) {
        if (sets != null) {
            for (IBarDataSet set : sets) {
                a(set);
            }
        }
    }

    public int getDataSetCount() {
        return h();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return g(index);
    }

    /** The chart reads the entries when it draws, so there is nothing to recompute here. */
    public void notifyDataChanged() {
    }

    public void setBarWidth(float width) {
        z(width);
    }

    public void z(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** Groups the sets' bars of one x, starting at fromX, with the given spaces. */
    public void y(float fromX, float groupSpace, float barSpace) {
        this.groupFromX = fromX;
        this.groupSpace = groupSpace;
        this.barSpace = barSpace;
    }

    /** Left offset, in x units, of the bar of set setIndex within its group. */
    public float getGroupOffset(int setIndex) {
        if (Float.isNaN(groupFromX) || h() < 2) {
            return 0f;
        }
        float groupWidth = h() * (barWidth + barSpace) + groupSpace;
        return -groupWidth / 2f + groupSpace / 2f + setIndex * (barWidth + barSpace) + barWidth / 2f;
    }
}
