/*
 * Wraps the parent proportion chart for the phone package. The constructors forward unchanged, and
 * the widget name is overridden so it reports this subclass.
 */
package com.hihonor.uikit.phone.hnprogresschart.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HnCircleProportionChart extends com.hihonor.uikit.hnprogresschart.widget.HnCircleProportionChart {
    public HnCircleProportionChart(Context context) {
        super(context);
    }

    public HnCircleProportionChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnCircleProportionChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns "com.hihonor.uikit.phone.hnprogresschart.widget.HnCircleProportionChart", the
     * phone-package name.
     */
    @Override
    public String getHonorWidgetName() {
        return HnCircleProportionChart.class.getName();
    }
}
