/*
 * Formats chart values as localized labels: unit type 12 uses the simple_min plural resource, unit
 * type 10 uses the hour plural resource, and any other unit type gives the plain float text.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.content.res.Resources;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.hihonor.parentcontrol.parentaar.R;

/**
 * chart format
 *
 */
public class ChartTimeFormatter extends ValueFormatter {
    private Context context;
    private int unitType;

    /**
     * ChartTimeFormatter
     *
     * @param context 上下文
     * @param unitType 单位类型
     */
    public ChartTimeFormatter(Context context, int unitType) {
        this.unitType = unitType;
        this.context = context;
    }

    @Override
    public String getFormattedValue(float value) {
        String formatted;
        // The float is cut toward zero both to pick the plural form and as the number shown, so
        // 2.9 becomes a quantity of 2.
        if (unitType == 12) {
            formatted = context.getResources().getQuantityString(R.plurals.simple_min,
                    (int) value, (int) value);
        } else if (unitType == 10) {
            formatted = context.getResources().getQuantityString(R.plurals.hour,
                    (int) value, (int) value);
        } else {
            formatted = "" + value;
        }
        return formatted;
    }
}
