/*
 * Phone-package stepper that adds no behaviour: each of its three constructors passes its
 * arguments straight to the base stepper, and it overrides nothing, so every other method is
 * inherited as is.
 */
package com.hihonor.uikit.phone.hwstepper.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * HwStepper Widget
 *
 */
public class HwStepper extends com.hihonor.uikit.hwstepper.widget.HwStepper {
    public HwStepper(@NonNull Context context) {
        super(context);
    }

    public HwStepper(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwStepper(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
