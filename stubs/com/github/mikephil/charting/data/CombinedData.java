// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Data of a combined chart; the app puts bars in it. */
public class CombinedData extends ChartData<IBarDataSet> {
    private BarData barData;

    /** Sets the bar data. */
    public void E(BarData data) {
        barData = data;
        dataSets.clear();
        if (data != null) {
            dataSets.addAll(data.getDataSets());
        }
    }

    public BarData getBarData() {
        return barData;
    }
}
