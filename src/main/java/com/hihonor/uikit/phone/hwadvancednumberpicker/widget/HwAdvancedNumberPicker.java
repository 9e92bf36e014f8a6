/*
 * Phone-package number picker that forwards construction to the parent. It overrides two hooks:
 * the widget name, which reports this subclass, and the event detector factory, which returns the
 * phone-package generic event detector.
 */
package com.hihonor.uikit.phone.hwadvancednumberpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwGenericEventDetector;

/**
 * 数据选择器
 */
public class HwAdvancedNumberPicker extends com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker {
    /**
     * Chains through this class's two-argument constructor with a null attribute set, not straight
     * to the parent, so both paths reach the parent the same way.
     */
    public HwAdvancedNumberPicker(@NonNull Context context) {
        this(context, null);
    }

    public HwAdvancedNumberPicker(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwAdvancedNumberPicker(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        return HwAdvancedNumberPicker.class.getName();
    }

    /**
     * Builds a new phone-package HwGenericEventDetector from this view's context on each call. No
     * instance is cached here.
     */
    @Override
    public HwGenericEventDetector createEventDetector() {
        return new HwGenericEventDetector(getContext());
    }
}
