/*
 * Shows y-axis values as plain float text with no rounding or units, so 100 appears as 100.0.
 */
package com.dorbebex.kidswatch.app.business.sports.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class YAxisValueFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf(value);
    }
}
