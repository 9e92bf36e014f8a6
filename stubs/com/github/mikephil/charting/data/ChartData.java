// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets of a chart. */
public class ChartData<T extends IBarDataSet> {
    protected final List<T> dataSets = new ArrayList<>();

    /** Adds a data set. */
    public void a(T dataSet) {
        if (dataSet != null) {
            dataSets.add(dataSet);
        }
    }

    /** The data set at an index. */
    public T g(int index) {
        return dataSets.get(index);
    }

    /** Number of data sets. */
    public int h() {
        return dataSets.size();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** Largest x of all entries (0 when empty). */
    public float p() {
        float max = -Float.MAX_VALUE;
        for (T set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).h());
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    /** Largest y of all entries (0 when empty). */
    public float getYMax() {
        float max = 0f;
        for (T set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).d());
            }
        }
        return max;
    }
}
