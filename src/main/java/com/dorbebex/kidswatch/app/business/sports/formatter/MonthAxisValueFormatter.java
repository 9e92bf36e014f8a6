/*
 * Labels a month chart's x axis as month/day, turning a zero-based index into a day number by
 * adding 1.
 */
package com.dorbebex.kidswatch.app.business.sports.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MonthAxisValueFormatter implements IAxisValueFormatter {

    private final int month;

    public MonthAxisValueFormatter(int month) {
        this.month = month;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // With month 3, value 0 gives 3/1, and 4.7 truncates to 4, giving 3/5.
        return String.format("%d/%d", month, ((int)value + 1));
    }
}
