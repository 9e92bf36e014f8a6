// Stand-in for MPAndroidChart's axis label formatter of its 3.0 API (not on Maven Central): the
// label an axis draws for a value.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
