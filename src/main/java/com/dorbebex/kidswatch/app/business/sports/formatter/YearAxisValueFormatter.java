/*
 * Labels a year chart's x axis with one-based numbers: value 0 shows 1, 11 shows 12, and 4.6
 * truncates to 4 and shows 5.
 */
package com.dorbebex.kidswatch.app.business.sports.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class YearAxisValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf(((int) value + 1));
    }
}
