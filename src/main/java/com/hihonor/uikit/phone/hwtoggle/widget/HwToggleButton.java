/*
 * Phone-package toggle button that passes all three constructors unchanged to the base toggle
 * button and overrides only the widget name.
 */
package com.hihonor.uikit.phone.hwtoggle.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * HwToggleButton
 *
 */
public class HwToggleButton extends com.hihonor.uikit.hwtoggle.widget.HwToggleButton {
    public HwToggleButton(@NonNull Context context) {
        super(context);
    }

    public HwToggleButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwToggleButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        // Names this phone-package class rather than the base toggle button class.
        return HwToggleButton.class.getName();
    }
}
