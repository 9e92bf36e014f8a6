/*
 * Wraps the parent circle progress chart for the phone package. Its constructors forward to the
 * parent, and it overrides the widget name so the reported name identifies this subclass.
 */
package com.hihonor.uikit.phone.hnprogresschart.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HnCircleProgressChart extends com.hihonor.uikit.hnprogresschart.widget.HnCircleProgressChart {
    public HnCircleProgressChart(Context context) {
        super(context);
    }

    public HnCircleProgressChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnCircleProgressChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns "com.hihonor.uikit.phone.hnprogresschart.widget.HnCircleProgressChart" rather than
     * the parent's class name.
     */
    @Override
    public String getHonorWidgetName() {
        return HnCircleProgressChart.class.getName();
    }
}
