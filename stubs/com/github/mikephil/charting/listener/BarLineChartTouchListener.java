// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served on Maven Central): the members the app calls, under the names its code uses.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;

/** Touch handling of a bar chart: a tap selects the bar under it. */
public class BarLineChartTouchListener implements View.OnTouchListener {
    protected BarLineChartBase<?> mChart;
    private final float dragTriggerDistance;
    private float downX;
    private float downY;

    public BarLineChartTouchListener(BarLineChartBase<?> chart, Matrix touchMatrix, float dragTriggerDistance) {
        this.mChart = chart;
        this.dragTriggerDistance = dragTriggerDistance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= Math.max(dragTriggerDistance, 1f)) {
                    mChart.selectAt(event.getX());
                }
                return true;
            default:
                return true;
        }
    }
}
