/*
 * Phone-package seek bar that passes all three constructors unchanged to the base seek bar,
 * reports its own class name as the widget name, and overrides L to return a generic event
 * detector built from its context.
 */
package com.hihonor.uikit.phone.hwseekbar.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwGenericEventDetector;

/**
 * HwSeekBar
 *
 */
public class HwSeekBar extends com.hihonor.uikit.hwseekbar.widget.HwSeekBar {
    public HwSeekBar(@NonNull Context context) {
        super(context);
    }

    public HwSeekBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSeekBar(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        return HwSeekBar.class.getName();
    }

    @Override
    public HwGenericEventDetector L() {
        // Each call creates a new detector.
        return new HwGenericEventDetector(getContext());
    }
}
