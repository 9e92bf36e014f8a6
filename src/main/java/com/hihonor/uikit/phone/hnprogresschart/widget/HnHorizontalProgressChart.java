/*
 * Wraps the parent horizontal progress chart for the phone package. Its constructors forward to
 * the parent, and the attribute set may be null, as when the view is created in code.
 */
package com.hihonor.uikit.phone.hnprogresschart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class HnHorizontalProgressChart extends com.hihonor.uikit.hnprogresschart.widget.HnHorizontalProgressChart {
    public HnHorizontalProgressChart(Context context) {
        super(context);
    }

    public HnHorizontalProgressChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnHorizontalProgressChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reports this subclass's qualified name,
     * "com.hihonor.uikit.phone.hnprogresschart.widget.HnHorizontalProgressChart", instead of the
     * parent's.
     */
    @Override
    public String getHonorWidgetName() {
        return HnHorizontalProgressChart.class.getName();
    }
}
