/*
 * Phone-package edit text that subclasses the same-named base widget, forwards its constructors
 * unchanged, reports its own class name, and supplies a phone-package key event detector in place
 * of the parent's.
 */
package com.hihonor.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwKeyEventDetector;

public class HwEditText extends com.hihonor.uikit.hwedittext.widget.HwEditText {
    public HwEditText(@NonNull Context context) {
        super(context);
    }

    public HwEditText(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwEditText(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the fully qualified name of this subclass rather than the parent class.
     */
    @Override
    public String getHonorWidgetName() {
        return HwEditText.class.getName();
    }

    /**
     * Each call builds a new phone-package HwKeyEventDetector bound to this view's context;
     * nothing is cached here.
     */
    @Override
    public HwKeyEventDetector createKeyEventDetector() {
        return new HwKeyEventDetector(getContext());
    }
}
