/*
 * Maps a week chart's x index to the matching string in the supplied array.
 */
package com.dorbebex.kidswatch.app.business.sports.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class WeekAxisValueFormatter implements IAxisValueFormatter {

    private final String[] mWeekStr;

    public WeekAxisValueFormatter(String[] weekStr) {
        mWeekStr = weekStr;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Truncates toward zero, so 2.9 reads mWeekStr[2]; an index past the end returns an empty
        // label.
        int index = (int) value;
        if (index >= mWeekStr.length) {
            return "";
        }
        return mWeekStr[index];
    }
}
