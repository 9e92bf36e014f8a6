/*
 * Phone-package time picker that passes its constructors to the base time picker and reports its
 * own class name as the widget name.
 */
package com.hihonor.uikit.phone.hwtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * HwTimePicker
 *
 */
public class HwTimePicker extends com.hihonor.uikit.hwtimepicker.widget.HwTimePicker {
    public HwTimePicker(@NonNull Context context) {
        // Goes through the two-argument constructor with null attributes rather than calling the
        // base one-argument constructor.
        this(context, null);
    }

    public HwTimePicker(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTimePicker(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        return HwTimePicker.class.getName();
    }
}
