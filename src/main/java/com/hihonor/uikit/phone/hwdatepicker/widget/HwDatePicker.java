/*
 * Phone-package date picker that subclasses the same-named base widget; its three constructors
 * pass their arguments straight to the parent, and it changes only the reported widget name.
 */
package com.hihonor.uikit.phone.hwdatepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwDatePicker extends com.hihonor.uikit.hwdatepicker.widget.HwDatePicker {
    public HwDatePicker(@NonNull Context context) {
        super(context);
    }

    public HwDatePicker(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwDatePicker(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reports this subclass rather than the parent: getName() yields the fully qualified name,
     * com.hihonor.uikit.phone.hwdatepicker.widget.HwDatePicker.
     */
    @Override
    public String getHonorWidgetName() {
        return HwDatePicker.class.getName();
    }
}
