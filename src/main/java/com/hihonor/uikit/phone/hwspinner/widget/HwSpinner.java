/*
 * Phone-package spinner that passes all three constructors unchanged to the base spinner and
 * overrides only the widget name.
 */
package com.hihonor.uikit.phone.hwspinner.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * HwSpinner
 *
 */
public class HwSpinner extends com.hihonor.uikit.hwspinner.widget.HwSpinner {
    public HwSpinner(Context context) {
        super(context);
    }

    public HwSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        // Names this phone-package class rather than the base class it extends.
        return HwSpinner.class.getName();
    }

}
