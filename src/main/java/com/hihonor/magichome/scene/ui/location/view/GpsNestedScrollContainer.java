/*
 * A LinearLayout that measures itself taller than its parent allows, by scrollableHeight, so that
 * its content inside a scroll view can scroll by that amount. setScrollableHeight has to run
 * before the measure pass it should affect.
 */
package com.hihonor.magichome.scene.ui.location.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class GpsNestedScrollContainer extends LinearLayout {

    public int scrollableHeight;

    public GpsNestedScrollContainer(Context context) {
        super(context);
    }

    public GpsNestedScrollContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GpsNestedScrollContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GpsNestedScrollContainer(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's mode and adds scrollableHeight to its size. For example, an AT_MOST
        // 1000 px spec with scrollableHeight 300 becomes AT_MOST 1300 px.
        int measureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec)
                + scrollableHeight, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, measureSpec);
        // The measured height is forced to the enlarged spec size whatever the children needed.
        // The result is the parent's size plus scrollableHeight.
        setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(measureSpec));
    }

    /**
     * set expand height
     *
     * @param h scrollableHeight
     */
    public void setScrollableHeight(int h) {
        scrollableHeight = h;
    }
}
