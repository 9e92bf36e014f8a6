/*
 * A ProgressBar that always passes the platform's horizontal style attribute, so both constructors
 * give a flat bar without a style set in the layout.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar of a task's upload or stage progress.
 */
public class HorizontalProgressBar extends ProgressBar {
    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
