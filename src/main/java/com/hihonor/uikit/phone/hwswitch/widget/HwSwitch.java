/*
 * Phone-package switch that passes each constructor's arguments unchanged to the base switch and
 * overrides only the widget name.
 */
package com.hihonor.uikit.phone.hwswitch.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * HwSwitch
 *
 */
public class HwSwitch extends com.hihonor.uikit.hwswitch.widget.HwSwitch {
    public HwSwitch(@NonNull Context context) {
        super(context);
    }

    public HwSwitch(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSwitch(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        // Names this phone-package class, not the base switch class it extends.
        return HwSwitch.class.getName();
    }
}
