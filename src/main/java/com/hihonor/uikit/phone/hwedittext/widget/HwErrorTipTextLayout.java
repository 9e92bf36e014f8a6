/*
 * Phone-package error-tip text layout that subclasses the same-named base widget; all three
 * constructors forward unchanged, and only the reported widget name is overridden.
 */
package com.hihonor.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HwErrorTipTextLayout extends com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout {
    public HwErrorTipTextLayout(@NonNull Context context) {
        super(context);
    }

    public HwErrorTipTextLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwErrorTipTextLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives com.hihonor.uikit.phone.hwedittext.widget.HwErrorTipTextLayout, naming this subclass
     * instead of the parent class.
     */
    @Override
    public String getHonorWidgetName() {
        return HwErrorTipTextLayout.class.getName();
    }
}
