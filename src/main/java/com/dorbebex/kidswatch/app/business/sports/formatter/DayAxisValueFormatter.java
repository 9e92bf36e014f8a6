/*
 * Labels a day chart's x axis with five time strings placed every 12 units and leaves all other
 * positions blank.
 */
package com.dorbebex.kidswatch.app.business.sports.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class DayAxisValueFormatter implements IAxisValueFormatter {

    private static final int ONE_HOUR = 2;

    private final String[] mDayTimes;

    public DayAxisValueFormatter(String[] times) {
        mDayTimes = times;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Matches exact float values only: 24 gives mDayTimes[2], while 12.5 or 60 gives an empty
        // label. The array needs at least five entries.
        if (value == 0) {
            return mDayTimes[0];
        } else if (value == 12) {
            return mDayTimes[1];
        } else if (value == 24) {
            return mDayTimes[2];
        } else if (value == 36) {
            return mDayTimes[3];
        } else if (value == 48) {
            return mDayTimes[4];
        }
        return "";
    }
}
