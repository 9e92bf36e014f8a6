/*
 * A horizontal row of weekday labels read from a string array, each given an equal share of the
 * row's width. The labels are built in a posted task so the view has been measured first.
 */
package com.dorbebex.kidswatch.app.business.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;

public class SportsWeekDayView extends LinearLayout {
    private String[] days;

    public SportsWeekDayView(Context context) {
        super(context);
        initView();
    }

    public SportsWeekDayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SportsWeekDayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        days = getResources().getStringArray(R.array.kidswatch_sports_weekday);
        // Posting defers setDays until after the view has been laid out, when getMeasuredWidth is
        // known.
        post(() -> {
            setDays();
        });
    }

    private void setDays() {
        int width = getMeasuredWidth();
        // If the width is still 0, nothing is added and the labels are not retried. Otherwise a
        // 700-pixel row with seven names gives each label 100 pixels, and integer division drops
        // any remainder.
        if (width > 0) {
            width = width / days.length;
            for (int i = 0; i < days.length; i++) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(
                        R.color.kidswatch_sports_calendar_title_color));
                textView.setTextSize(12.0f);
                textView.setText(days[i]);
                textView.setWidth(width);
                addView(textView);
            }
        }
    }
}
